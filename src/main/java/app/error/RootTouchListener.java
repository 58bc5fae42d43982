package app.error;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import app.ActivityHelper;

/**
 * A touch on a page's background (not on one of its inputs) moves the focus to the page root and
 * hides the keyboard. The touch is not consumed.
 */
public final class RootTouchListener implements View.OnTouchListener {
    public final ViewCacheFragment fragment;

    public RootTouchListener(ViewCacheFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.requestFocus();
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                ActivityHelper.hideKeyboard(activity);
            }
        }
        return false;
    }
}
