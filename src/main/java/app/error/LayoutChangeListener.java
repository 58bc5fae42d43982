package app.error;

import android.view.View;

import com.sellerex.id.ui.MainActivity;

/**
 * Re-sizes the top area to the top entry whenever the content panel changes size (rotation,
 * window or inset changes).
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final MainActivity activity;

    public LayoutChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            MainActivity.updateTopAreaSize(this.activity);
        }
    }
}
