/*
 * Handles the skip button. It first logs an Intro/click/Skip analytics event, then completes the
 * tutorial through ActivityHelper on the main activity found from the fragment. The event is sent
 * even when no activity is found.
 */
package app.ui.tutorial;

import android.support.v4.app.Fragment;
import android.view.View;

import app.ActivityHelper;
import app.analytics.Analytics;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

public final class SkipClickListener implements View.OnClickListener {
    public final Fragment navArea;

    @Override
    public final void onClick(View view) {
        Analytics.trackEvent(SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics, "Intro", "click", "Skip", null, false, 24);
        MainActivity activity = ActivityHelper.getMainActivity(navArea);
        if (activity != null) {
            ActivityHelper.completeTutorial(activity);
        }
    }

    public SkipClickListener(Fragment navArea) {
        this.navArea = navArea;
    }
}
