package app.error;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

/**
 * Base fragment that keeps a cache of looked-up views and drops it when the view is destroyed.
 */
abstract public class ViewCacheFragment extends TabSelectionFragment {
    public HashMap viewCache;

    @Override
    public void clearViews() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    @CallSuper
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a ViewGroup root gets the focus and touch setup. Any other root is left as it is.
        ViewGroup it = (ViewGroup) (!(view instanceof ViewGroup) ? null : view);
        if (!(it == null)) {
            it.setFocusable(true);
        }
        if (!(it == null)) {
            it.setFocusableInTouchMode(true);
        }
        if (!(it == null)) {
            // FOCUS_BEFORE_DESCENDANTS: the root takes focus ahead of its children.
            it.setDescendantFocusability(131072);
        }
        if (!(it == null)) {
            it.setOnTouchListener(new RootTouchListener(this));
        }
        if (!(it == null)) {
            // Posted to the view's queue, so the focus request runs after onViewCreated returns,
            // not during it.
            it.post(new FocusRequestRunnable(it));
        }
    }

    public void onPageSelected() {
    }

    /**
     * Told by the parent page when its own visibility changed: the tab selection is checked again.
     */
    public void onParentNotification() {
        updateTabSelection();
    }

    /**
     * Passes a visibility change on to child pages; pages that host tabs override it.
     */
    public void notifyChildFragments() {
    }
}
