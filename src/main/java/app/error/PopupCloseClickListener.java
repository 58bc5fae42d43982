/*
 * Close-button handler for the region list dialog: it plays the popup-close sound through the
 * shared services, then starts the dialog's exit animation.
 */
package app.error;

import android.view.View;

import app.sound.SoundEffect;

import com.sellerex.id.SupercellId;

public final class PopupCloseClickListener implements View.OnClickListener {
    public final RegionListDialogFragment dialog;

    @Override
    final public void onClick(View v) {
        SupercellId.INSTANCE.getSharedServices$supercellId_release().soundPlayer.play(SoundEffect.POPUP_CLOSE);
        this.dialog.animateOut();
    }

    public PopupCloseClickListener(RegionListDialogFragment dialog) {
        this.dialog = dialog;
    }
}
