/*
 * Click handler for the navigation close button: it asks the fragment's MainActivity to play its
 * dismiss animation, and does nothing when no MainActivity is found.
 */
package app.auth;

import android.support.v4.app.Fragment;
import android.view.View;

import app.ActivityHelper;

import com.sellerex.id.ui.MainActivity;

public final class NavCloseClickListener implements android.view.View.OnClickListener {
    public final Fragment fragment;

    public NavCloseClickListener(Fragment navAreaFragment) {
        this.fragment = navAreaFragment;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = ActivityHelper.getMainActivity(this.fragment);
        if (activity != null) {
            activity.playDismissAnimation();
        }
    }
}
