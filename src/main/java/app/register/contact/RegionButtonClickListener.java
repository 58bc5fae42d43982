package app.register.contact;

import android.view.View;

import app.error.RegionListDialogFragment;
import app.sound.SoundEffect;

import com.sellerex.id.SupercellId;

/**
 * Opens the region picker over the window with the detected region as the current location and
 * the phone tab's region selected. The picker is a child of the phone tab, which takes its result
 * in onRegionSelected.
 */
public final class RegionButtonClickListener implements View.OnClickListener {
    public final RegisterPhoneFragment fragment;
    public final String detectedRegion;

    public RegionButtonClickListener(RegisterPhoneFragment fragment, String detectedRegion) {
        this.fragment = fragment;
        this.detectedRegion = detectedRegion;
    }

    @Override
    public final void onClick(View v) {
        // The button's own click sound is off; the picker plays the pop-up sound instead.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().soundPlayer.play(SoundEffect.POPUP_OPEN);
        View window = this.fragment.requireActivity().getWindow().getDecorView();
        RegionListDialogFragment.newInstance(this.detectedRegion, this.fragment.regionCode,
                window.getWidth(), window.getHeight()).show(this.fragment.getChildFragmentManager(), "regionList");
    }
}
