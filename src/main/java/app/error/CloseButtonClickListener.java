package app.error;

import android.view.View;

import app.ActivityHelper;

import com.sellerex.id.ui.MainActivity;

/**
 * The nav area's close button: closes the window with the dismiss animation.
 */
public final class CloseButtonClickListener implements View.OnClickListener {
    public final NavAreaFragment fragment;

    public CloseButtonClickListener(NavAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = ActivityHelper.getMainActivity(this.fragment);
        if (activity != null) {
            activity.playDismissAnimation();
        }
    }
}
