/*
 * Called with the loaded flag drawable and its source. It wraps the drawable using the fragment's
 * region code, shows it in the flag view and then adds a shadow. Each step is skipped when the
 * flag view cannot be found.
 */
package app.register.contact;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.sellerex.id.R;

import app.ActivityHelper;
import app.error.resources.DrawableSource;
import app.util.FlagDrawables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// Shows the loaded flag drawable for the selected region and adds its shadow.
public final class RegionFlagCallback extends Lambda implements Function2 {
  public final RegisterPhoneFragment fragment;

  @Override
  public final Object invoke(Object first, Object second) {
    Drawable drawable = (Drawable)first;
    DrawableSource source = (DrawableSource)second;
    ImageView flagView = (ImageView)fragment.findCachedView(R.id.region_flag);
    if(flagView != null) {
      // The region code is read when this callback runs, not when the load was requested.
      String regionCode = fragment.regionCode;
      Resources resources = fragment.getResources();
      flagView.setImageDrawable(FlagDrawables.createFlagDrawable(regionCode, drawable, resources));
    }

    // The view is looked up again, so a missing view skips only the shadow step.
    flagView = (ImageView)fragment.findCachedView(R.id.region_flag);
    if(flagView != null) {
      ActivityHelper.applyShadow(flagView, "shadow_4.9.png", 1.5F, 1.5F, 1.5F, 2.5F);
    }

    return Unit.INSTANCE;
  }

  public RegionFlagCallback(RegisterPhoneFragment fragment) {
    super(2);
    this.fragment = fragment;
  }
}
