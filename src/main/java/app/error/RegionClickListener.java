/*
 * Handles a tap on a region row of the region list dialog, and only does so when the dialog host
 * has a selection listener. It reads the item at the holder's adapter position and reports its
 * region code when that item is a RegionItem. It then plays a button sound and animates the dialog
 * out.
 */
package app.error;

import android.view.View;

import app.error.RegionListDialogFragment.RegionItemViewHolder;
import app.error.RegionListDialogFragment.RegionListAdapter;
import app.error.RegionListDialogFragment.RegionListItem;
import app.error.RegionListDialogFragment.RegionListItem.RegionItem;
import app.error.RegionListDialogFragment.RegionSelectionListener;
import app.sound.SoundEffect;
import com.sellerex.id.SupercellId;

public final class RegionClickListener implements View.OnClickListener {
    public final RegionItemViewHolder holder;
    
    public RegionClickListener(final RegionItemViewHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public final void onClick(final View view) {
        // With no listener the click does nothing: no sound and no closing animation.
        final RegionSelectionListener listener = this.holder.getHost().getListener();
        if (listener != null) {
            final RegionListAdapter regionAdapterOf = this.holder.getHost().getRegionAdapter();
            RegionItem regionItem;
            if (regionAdapterOf != null) {
                final RegionListItem item = regionAdapterOf.getItem(this.holder.getAdapterPosition());
                // An item of any other type yields no region, so the listener is not called.
                if (!(item instanceof RegionItem)) {
                    regionItem = null;
                }
                else {
                    regionItem = (RegionItem)item;
                }
            }
            else {
                regionItem = null;
            }
            if (regionItem != null) {
                listener.onRegionSelected(regionItem.getRegion().code);
            }
            // The sound and the closing animation run whether or not a region was reported.
            SupercellId.INSTANCE.getSharedServices$supercellId_release().soundPlayer.play(SoundEffect.BUTTON_01);
            this.holder.getHost().animateOut();
        }
    }
}
