/*
 * Click handler for the FAQ button: it pushes an FAQ back-stack entry onto the fragment's
 * MainActivity when one is found, then logs an analytics event for the click.
 */
package app.auth;

import android.view.View;

import app.ActivityHelper;
import app.analytics.Analytics;
import app.faq.ui.BackStackEntry;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

public final class NavFaqClickListener implements android.view.View.OnClickListener {
    public final NavAreaFragment fragment;

    @Override
    public final void onClick(View view) {
        MainActivity activity = ActivityHelper.getMainActivity(this.fragment);
        if (activity != null) {
            activity.pushEntry(new BackStackEntry(false));
        }
        // Sits outside the null check, so the click is logged even when no entry was pushed.
        Analytics.trackEvent(SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics, "Authentication", "click", "FAQ", null, false, 24);
    }

    public NavFaqClickListener(NavAreaFragment navAreaFragment) {
        this.fragment = navAreaFragment;
    }
}
