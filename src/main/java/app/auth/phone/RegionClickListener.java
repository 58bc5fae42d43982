package app.auth.phone;

import android.view.View;

import app.error.RegionListDialogFragment;
import app.sound.SoundEffect;

import com.sellerex.id.SupercellId;

/**
 * The phone tab's region button: opens the region picker over the tab. The picker is a child of
 * the tab, so the region chosen there comes back to the tab's onRegionSelected.
 */
public final class RegionClickListener implements View.OnClickListener {
    public final PhoneEntryFragment fragment;
    /**
     * The region detected for this device, which the picker lists first; null when unknown.
     */
    public final String currentRegion;

    public RegionClickListener(PhoneEntryFragment fragment, String currentRegion) {
        this.fragment = fragment;
        this.currentRegion = currentRegion;
    }

    @Override
    public final void onClick(View view) {
        // The button's own click sound is turned off; the window's button sound plays instead.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().soundPlayer.play(SoundEffect.BUTTON_01);
        View page = this.fragment.getView();
        RegionListDialogFragment.newInstance(this.currentRegion, this.fragment.regionCode, page.getWidth(), page.getHeight())
                .show(this.fragment.getChildFragmentManager(), "regionList");
    }
}
