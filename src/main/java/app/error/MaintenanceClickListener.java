package app.error;

import android.view.View;

import app.ActivityHelper;

import com.sellerex.id.ui.MainActivity;

/**
 * The maintenance screen's only button: nothing can be done during maintenance, so it closes the
 * window with the dismiss animation.
 */
public final class MaintenanceClickListener implements View.OnClickListener {
    public final MaintenanceFragment fragment;

    public MaintenanceClickListener(MaintenanceFragment fragment) {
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
