/*
 * Runs when a region's flag image has loaded, with the loaded Drawable as its first argument. It
 * wraps that drawable through FlagDrawables.createFlagDrawable, using the row item's region code
 * and the adapter host's resources, puts the result in the row's flag ImageView and then applies a
 * shadow to that ImageView.
 */
package app.error;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.ActivityHelper;
import app.error.RegionListDialogFragment.RegionItemViewHolder;
import app.error.RegionListDialogFragment.RegionListAdapter;
import app.error.RegionListDialogFragment.RegionListItem.RegionItem;
import app.util.FlagDrawables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class FlagImageLoadedCallback extends Lambda implements Function2 {
    public final RegionListAdapter holder;
    public final RegionItemViewHolder holderView;
    public final RegionItem item;

    public FlagImageLoadedCallback(final RegionListAdapter holder, final RegionItemViewHolder holderView, final RegionItem item) {
        super(2);
        this.holder = holder;
        this.holderView = holderView;
        this.item = item;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Drawable drawable = (Drawable)o;
        // The flag view comes from the view holder captured at construction, and the region code
        // comes from the item captured with it.
        final ImageView flag = this.holderView.getFlag();
        final FlagDrawables flagDrawables = FlagDrawables.INSTANCE;
        final String regionCode = this.item.getRegion().code;
        final Resources resources = this.holder.getHost().getResources();
        flag.setImageDrawable(flagDrawables.createFlagDrawable(regionCode, drawable, resources));
        final ImageView flag2 = this.holderView.getFlag();
        // The shadow uses the named image asset with fixed size arguments and is applied after the
        // new drawable is set.
        ActivityHelper.applyShadow(flag2, "shadow_4.9.png", 1.5f, 1.5f, 1.5f, 2.5f);
        return Unit.INSTANCE;
    }
}
