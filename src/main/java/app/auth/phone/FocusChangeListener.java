package app.auth.phone;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import app.ActivityHelper;

/**
 * Focus of the input field on a first login page. When the field loses focus, the keyboard is
 * hidden unless another text field took the focus; the check waits until the focus change is done.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener, Runnable {
    public final TabPageFragment page;

    public FocusChangeListener(TabPageFragment page) {
        this.page = page;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            view.post(this);
        }
    }

    @Override
    public final void run() {
        FragmentActivity activity = this.page.getActivity();
        if (activity != null && !(activity.getCurrentFocus() instanceof EditText)) {
            ActivityHelper.hideKeyboard(activity);
        }
    }
}
