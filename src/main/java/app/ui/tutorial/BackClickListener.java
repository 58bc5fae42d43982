/*
 * Pops the current back-stack entry of the main activity that ActivityHelper finds from the given
 * fragment; a click does nothing when no main activity is found.
 */
package app.ui.tutorial;

import android.support.v4.app.Fragment;
import android.view.View;

import app.ActivityHelper;

import com.sellerex.id.ui.MainActivity;

public final class BackClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        MainActivity activity = ActivityHelper.getMainActivity(navArea);
        if (activity != null) {
            activity.popEntry();
        }
    }

    public BackClickListener(Fragment navArea) {
        this.navArea = navArea;
    }

    public final Fragment navArea;
}
