package app.util;

import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import kotlin.jvm.functions.Function0;

/**
 * View helpers of the account window: running an action after layout, margins, the disabled look.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Runs the action once the view is laid out: at once when it already is, otherwise after its
     * next layout pass (once).
     */
    public static void afterLayout(final View view, final Function0<?> action) {
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested()) {
            action.invoke();
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                action.invoke();
            }
        });
    }

    public static void runOnLayout(View view, Function0<?> action) {
        afterLayout(view, action);
    }

    public static void runWhenLaidOut(View view, Function0<?> action) {
        afterLayout(view, action);
    }

    public static void whenLaidOut(View view, Function0<?> action) {
        afterLayout(view, action);
    }

    /** The view's layout params when they carry margins, else null. */
    public static ViewGroup.MarginLayoutParams getMarginLayoutParams(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) params : null;
    }

    /** Hardware layers do not draw blurred shadows, so such views use a software layer. */
    public static int layerTypeFor(View view) {
        return View.LAYER_TYPE_SOFTWARE;
    }

    /**
     * Dims a control that is not ready (e.g. an OK button before the input is valid). It stays
     * clickable, so the screen can still tell the user what is missing.
     */
    public static void setDisabled(View view, boolean disabled) {
        view.setAlpha(disabled ? 0.5F : 1.0F);
    }

    /** Scrolls a ScrollView or NestedScrollView so that the child (a descendant) is in view. */
    public static void scrollToView(final ViewGroup scroller, final View child) {
        scroller.post(new Runnable() {
            @Override
            public void run() {
                int top = topWithin(scroller, child);
                if (scroller instanceof ScrollView) {
                    ((ScrollView) scroller).smoothScrollTo(0, top);
                } else if (scroller instanceof NestedScrollView) {
                    ((NestedScrollView) scroller).smoothScrollTo(0, top);
                }
            }
        });
    }

    /** The child's top within the ancestor's content, added up through the parents between them. */
    public static int topWithin(View ancestor, View child) {
        int top = 0;
        for (View v = child; v != null && v != ancestor; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            top += v.getTop();
        }
        return top;
    }
}
