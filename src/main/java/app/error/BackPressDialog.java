/*
 * Dialog that replaces the back-key behaviour: it plays the popup-close sound and asks the owning
 * RegionListDialogFragment to animate out. super.onBackPressed is not called, so closing is left
 * to the host.
 */
package app.error;

import android.app.Dialog;
import android.content.Context;

import com.sellerex.id.SupercellId;

import app.sound.SoundEffect;

public final class BackPressDialog extends Dialog {
    public final RegionListDialogFragment host;

    @Override
    public final void onBackPressed() {
        SupercellId.INSTANCE.getSharedServices$supercellId_release().soundPlayer.play(SoundEffect.POPUP_CLOSE);
        this.host.animateOut();
    }

    public BackPressDialog(RegionListDialogFragment regionListDialogFragment, Context context, int i) {
        super(context, i);
        this.host = regionListDialogFragment;
    }
}
