/*
 * Shows the content frame and the dimmer, then adjusts the content frame's margin for the screen
 * layout before the top area is resized. In landscape with a positive content left margin, the
 * frame takes that value as its left margin. Otherwise, on a screen that is neither a tablet nor
 * small and has a positive bottom inset, the inset becomes the frame's top margin and the
 * background drawable is scaled to the computed shadow width. MainActivity.updateTopAreaSize
 * always runs last.
 */
package app.error;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ActivityHelper;
import app.util.ViewUtils;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ContentLayoutUpdater extends Lambda implements Function0 {
    public final MainActivity activity;

    @Override
    public final Object invoke() {
        FrameLayout frameLayout = (FrameLayout) this.activity.getCachedView(R.id.content);
        frameLayout.setVisibility(View.VISIBLE);
        View cachedView = this.activity.getCachedView(R.id.dimmer);
        cachedView.setVisibility(View.VISIBLE);
        Resources resources = this.activity.getResources();
        if (ActivityHelper.isLandscape(resources) && MainActivity.getContentLeftMargin(this.activity) > 0) {
            FrameLayout frameLayout2 = (FrameLayout) this.activity.getCachedView(R.id.content);
            ViewGroup.MarginLayoutParams marginLayoutParams = ViewUtils.getMarginLayoutParams(frameLayout2);
            // The margin is set only when the frame's layout params are margin params, but
            // requestLayout runs either way.
            if (marginLayoutParams != null) {
                marginLayoutParams.leftMargin = MainActivity.getContentLeftMargin(this.activity);
            }
            ((FrameLayout) this.activity.getCachedView(R.id.content)).requestLayout();
        } else {
            // Reached when not in landscape or when the left margin is zero or less; tablets and
            // small screens then keep their margins unchanged.
            Resources resources2 = this.activity.getResources();
            if (!ActivityHelper.isTablet(resources2)) {
                Resources resources3 = this.activity.getResources();
                if (!ActivityHelper.isSmallScreen(resources3) && MainActivity.getBottomInset(this.activity) > 0) {
                    FrameLayout frameLayout3 = (FrameLayout) this.activity.getCachedView(R.id.content);
                    ViewGroup.MarginLayoutParams marginLayoutParams2 = ViewUtils.getMarginLayoutParams(frameLayout3);
                    if (marginLayoutParams2 != null) {
                        marginLayoutParams2.topMargin = MainActivity.getBottomInset(this.activity);
                    }
                    MainActivity.getBackgroundDrawableFor(this.activity).setScale(MainActivity.computeShadowWidth(this.activity));
                    ((FrameLayout) this.activity.getCachedView(R.id.content)).requestLayout();
                }
            }
        }
        // Runs on every path, including when no margin was changed.
        MainActivity.updateTopAreaSize(this.activity);
        return Unit.INSTANCE;
    }

    public ContentLayoutUpdater(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }
}
