/*
 * Click handler for the login button: it pushes a new phone Entry onto the fragment's
 * MainActivity, and does nothing when no MainActivity is found for the fragment at click time.
 */
package app.auth;

import android.support.v4.app.Fragment;
import android.view.View;

import app.ActivityHelper;
import app.auth.phone.Entry;

import com.sellerex.id.ui.MainActivity;

public final class LoginClickListener implements android.view.View.OnClickListener {
    public final Fragment fragment;

    @Override
    public final void onClick(View view) {
        MainActivity activity = ActivityHelper.getMainActivity(this.fragment);
        if (activity != null) {
            activity.pushEntry(new Entry(null, null, null, 7, null));
        }
    }

    public LoginClickListener(Fragment fragment) {
        this.fragment = fragment;
    }
}
