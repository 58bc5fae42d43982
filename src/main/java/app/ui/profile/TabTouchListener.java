/*
 * Touch handler for the saved-logins tab header. When the finger lifts, it plays the tab-switch
 * sound and passes the tab's left and right icons to ActivityHelper.highlightTabIcons.
 */
package app.ui.profile;

import android.view.MotionEvent;
import android.view.View;

import app.ActivityHelper;
import app.sound.SoundEffect;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.EdgeAntialiasingImageView;

public final class TabTouchListener implements View.OnTouchListener {
    public final View tabView;

    public TabTouchListener(View view) {
        this.tabView = view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Starts as true, so both down and up report the event as consumed.
        boolean handled = true;
        // Down must return true, or the matching up is never delivered. Every other action returns
        // false.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            SupercellId.INSTANCE.getSharedServices$supercellId_release().soundPlayer.play(SoundEffect.TAB_SWITCH);
            EdgeAntialiasingImageView leftIcon = (EdgeAntialiasingImageView) this.tabView.findViewById(R.id.tab_icon_left);
            EdgeAntialiasingImageView edgeAntialiasingImageView = (EdgeAntialiasingImageView) this.tabView.findViewById(R.id.tab_icon_right);
            ActivityHelper.highlightTabIcons(leftIcon, edgeAntialiasingImageView, 0, 4);
        } else if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
            handled = false;
        }
        return handled;
    }
}
