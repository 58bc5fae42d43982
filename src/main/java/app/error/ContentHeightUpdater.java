package app.error;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import kotlin.c.b.j;
import kotlin.c.b.u;

/**
 * On each frame, re-sizes the top area only when the content height differs from the previous
 * frame.
 */
public final class ContentHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ShowPanelAction host;
    public final u lastHeight;

    @Override
    final public void onAnimationUpdate(ValueAnimator animation) {
        FrameLayout content = (FrameLayout) this.host.activity.getCachedView(R.id.content);
        j.a(content, "content");
        int h = content.getHeight();
        if (this.lastHeight.a != h) {
            MainActivity.updateTopAreaSize(this.host.activity);
        }
        // Stored every frame, so the next comparison uses the latest height.
        this.lastHeight.a = h;
    }

    public ContentHeightUpdater(ShowPanelAction host, u lastHeight) {
        this.host = host;
        this.lastHeight = lastHeight;
    }
}
