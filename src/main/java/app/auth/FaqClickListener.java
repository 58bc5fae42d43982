/*
 * Handles taps on the FAQ link of the authentication screen. It pushes an FAQ back stack entry
 * onto the main activity, then records an analytics click event. The push needs a main activity,
 * but the event is recorded even without one.
 */
package app.auth;

import android.view.View;

import app.ActivityHelper;
import app.analytics.Analytics;
import app.faq.ui.BackStackEntry;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

public final class FaqClickListener implements View.OnClickListener {
    public final AuthenticationFragment fragment;

    public FaqClickListener(AuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        MainActivity mainActivity = ActivityHelper.getMainActivity(this.fragment);
        if (mainActivity != null) {
            // False selects the FAQ layout without the profile area, so the authentication top
            // area comes from app.auth's TopAreaFragment.
            mainActivity.pushEntry(new BackStackEntry(false));
        }

        // Runs whether or not the push happened, so a tap from a detached fragment is still
        // counted.
        Analytics.trackEvent(SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics, "Authentication", "click", "FAQ", (Long) null, false, 24);
    }
}
