package app.auth.phone;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.ActivityHelper;
import app.util.FlagDrawables;

import com.sellerex.id.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Shows the selected region's flag, cut from the loaded flag sheet, on the phone tab, with its
 * shadow. The second argument, where the sheet came from, is not read.
 */
public final class RegionFlagsLoadedHandler extends Lambda implements Function2 {
    public final PhoneEntryFragment fragment;

    public RegionFlagsLoadedHandler(PhoneEntryFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object sheet, Object source) {
        // The view may be gone when the sheet arrives; then nothing is set.
        ImageView flagView = (ImageView) this.fragment.findViewCache(R.id.region_flag);
        if (flagView != null) {
            String regionCode = this.fragment.regionCode;
            flagView.setImageDrawable(FlagDrawables.createFlagDrawable(regionCode, (Drawable) sheet, this.fragment.getResources()));
            ActivityHelper.applyShadow(flagView, "shadow_4.9.png", 1.5f, 1.5f, 1.5f, 2.5f);
        }
        return Unit.INSTANCE;
    }
}
