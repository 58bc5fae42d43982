package app.error;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.layout.core.ActivityHelper;
import app.layout.core.views.ViewUtils;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import kotlin.c.a.a_2;
import kotlin.c.b.j;
import kotlin.c.b.k;
import kotlin.m;

/**
 * Shows content and dimmer, then offsets content: a left margin in landscape, a top margin on
 * phones that are not small. updateTopAreaSize runs in every case.
 */
public final class ContentLayoutUpdater extends k implements a_2 {
    public final MainActivity activity;

    @Override
    public final Object invoke() {
        FrameLayout frameLayout = (FrameLayout) this.activity.getCachedView(R.id.content);
        j.a((Object) frameLayout, "content");
        frameLayout.setVisibility(0);
        View cachedView = this.activity.getCachedView(R.id.dimmer);
        j.a((Object) cachedView, "dimmer");
        cachedView.setVisibility(0);
        Resources resources = this.activity.getResources();
        j.a((Object) resources, "resources");
        // Each branch applies only to a positive offset or inset; zero leaves the margins as they
        // were and requests no layout.
        if (ActivityHelper.isLandscape(resources) && MainActivity.getLeftOffset(this.activity) > 0) {
            FrameLayout frameLayout2 = (FrameLayout) this.activity.getCachedView(R.id.content);
            j.a((Object) frameLayout2, "content");
            ViewGroup.MarginLayoutParams marginLayoutParams = ViewUtils.getMarginLayoutParams(frameLayout2);
            // The margin is set only when content's layout params support margins; requestLayout
            // is issued either way.
            if (marginLayoutParams != null) {
                marginLayoutParams.leftMargin = MainActivity.getLeftOffset(this.activity);
            }
            ((FrameLayout) this.activity.getCachedView(R.id.content)).requestLayout();
        } else {
            Resources resources2 = this.activity.getResources();
            j.a((Object) resources2, "resources");
            if (!ActivityHelper.isTablet(resources2)) {
                Resources resources3 = this.activity.getResources();
                j.a((Object) resources3, "resources");
                if (!ActivityHelper.isSmallScreen(resources3) && MainActivity.getBottomInset(this.activity) > 0) {
                    FrameLayout frameLayout3 = (FrameLayout) this.activity.getCachedView(R.id.content);
                    j.a((Object) frameLayout3, "content");
                    ViewGroup.MarginLayoutParams marginLayoutParams2 = ViewUtils.getMarginLayoutParams(frameLayout3);
                    if (marginLayoutParams2 != null) {
                        // The top margin takes the bottom inset value, and the shadow width is
                        // recomputed along with it.
                        marginLayoutParams2.topMargin = MainActivity.getBottomInset(this.activity);
                    }
                    MainActivity.getBackgroundDrawableFor(this.activity).setShadowWidth(MainActivity.computeShadowWidth(this.activity));
                    ((FrameLayout) this.activity.getCachedView(R.id.content)).requestLayout();
                }
            }
        }
        MainActivity.updateTopAreaSize(this.activity);
        return m.a;
    }

    public ContentLayoutUpdater(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }
}
