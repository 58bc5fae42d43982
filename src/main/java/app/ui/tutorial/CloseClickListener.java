/*
 * Handles clicks on the tutorial close button by asking the main activity, found from the owning
 * nav-area fragment, to play its dismiss animation; without an activity nothing happens.
 */
package app.ui.tutorial;

import android.view.View;

import app.ActivityHelper;

import com.sellerex.id.ui.MainActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final NavAreaFragment navArea;

    @Override
    public final void onClick(View view) {
        MainActivity activity = ActivityHelper.getMainActivity(navArea);
        if (activity != null) {
            activity.playDismissAnimation();
        }
    }

    public CloseClickListener(NavAreaFragment navArea) {
        this.navArea = navArea;
    }
}
