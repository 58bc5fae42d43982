/*
 * Clickable span over the register link: a tap plays a button sound and pushes the registration
 * flow onto the MainActivity of the fragment reached through owner.holder. The flow is only pushed
 * when a MainActivity is found.
 */
package app.auth;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.ActivityHelper;
import app.register.contact.RegisterFlowFragment;
import app.sound.SoundEffect;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

public final class RegisterLinkSpan extends ClickableSpan {
    public final RegisterDescriptionAction owner;

    @Override
    public final void onClick(View view) {
        SupercellId.INSTANCE.getSharedServices$supercellId_release().soundPlayer.play(SoundEffect.BUTTON_01);
        // The fragment is read at tap time, so a tap after the fragment has left its activity only
        // plays the sound.
        MainActivity activity = ActivityHelper.getMainActivity(this.owner.holder.fragment);
        if (activity != null) {
            activity.pushEntry(new RegisterFlowFragment.BackStackEntry(null, 1, null));
        }
    }

    // Keeps the text's own styling: no underline or link colour
    @Override
    public final void updateDrawState(TextPaint textPaint) {
    }

    public RegisterLinkSpan(TextView textView, RegisterDescriptionAction registerDescriptionAction, String str) {
        this.owner = registerDescriptionAction;
    }
}
