/*
 * Sets a view's layout height to the given value and its width to a fixed fraction of that height
 * when run.
 */
package app.ui.view;

import android.view.View;
import android.view.ViewGroup;

public final class AspectRatioRunnable implements Runnable {
    public final View view;
    public final int height;

    public AspectRatioRunnable(View view, int height) {
        this.view = view;
        this.height = height;
    }

    @Override
    public final void run() {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        // For a height of 100 the width is (int)(100 * 0.3090909f) = 30, since the cast truncates
        // toward zero.
        lp.width = (int) (height * 0.3090909f);
        view.setLayoutParams(lp);
    }
}
