/*
 * Resizes the activity's top area from an animation, but only on frames where the content view's
 * width has changed since the last frame.
 */
package app.error;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import kotlin.jvm.internal.Ref;

public final class ContentWidthUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ShowPanelAction host;
    /**
     * Shared with the caller, which seeds it with the content width before the animation starts,
     * so a first frame with an unchanged width causes no resize.
     */
    public final Ref.IntRef lastWidth;

    @Override
    final public void onAnimationUpdate(ValueAnimator animation) {
        FrameLayout content = (FrameLayout) this.host.activity.getCachedView(R.id.content);
        int w = content.getWidth();
        if (this.lastWidth.element != w) {
            MainActivity.updateTopAreaSize(this.host.activity);
        }
        this.lastWidth.element = w;
    }

    public ContentWidthUpdater(ShowPanelAction host, Ref.IntRef lastWidth) {
        this.host = host;
        this.lastWidth = lastWidth;
    }
}
