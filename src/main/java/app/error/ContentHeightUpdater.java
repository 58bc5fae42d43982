/*
 * Resizes the activity's top area from an animation, but only on frames where the content view's
 * height has changed since the last frame.
 */
package app.error;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import kotlin.jvm.internal.Ref;

public final class ContentHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ShowPanelAction host;
    /**
     * Shared with the caller, which seeds it with the content height before the animation starts,
     * so a first frame with an unchanged height causes no resize.
     */
    public final Ref.IntRef lastHeight;

    @Override
    final public void onAnimationUpdate(ValueAnimator animation) {
        FrameLayout content = (FrameLayout) this.host.activity.getCachedView(R.id.content);
        int h = content.getHeight();
        if (this.lastHeight.element != h) {
            MainActivity.updateTopAreaSize(this.host.activity);
        }
        this.lastHeight.element = h;
    }

    public ContentHeightUpdater(ShowPanelAction host, Ref.IntRef lastHeight) {
        this.host = host;
        this.lastHeight = lastHeight;
    }
}
