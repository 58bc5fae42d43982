/*
 * Click handler for one saved-account row in the profile selector. It logs an analytics event
 * first. If the account has a usable token, it loads the account with its email, phone and token
 * and calls dismiss with the main activity. Otherwise it shows "login_expired" and pushes an Entry
 * prefilled with the account's email and phone.
 */
package app.ui.profile;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.ActivityHelper;
import app.analytics.Analytics;
import app.auth.phone.Entry;

import com.sellerex.id.IdAccount;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

public final class AccountLoginClickListener implements View.OnClickListener {
    public final IdAccount account;
    public final ProfileSelectorFragment fragment;

    public AccountLoginClickListener(IdAccount idAccount, int index, ProfileSelectorFragment profileSelectorFragment) {
        this.account = idAccount;
        this.fragment = profileSelectorFragment;
    }

    @Override
    public final void onClick(View view) {
        Analytics.trackEvent(SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics, "Saved Credentials", "click",
                "Login with saved credentials", null, false, 24);
        CharSequence error = this.account.getError();
        // Direct login needs both conditions: no error text (null or empty) and a non-empty token.
        // For example, an account with a token but with error text still takes the re-login path
        // below.
        if ((error == null || error.length() == 0) && this.account.getScidToken().length() > 0) {
            SupercellId.INSTANCE.loadAccount$supercellId_release(this.account.getEmail(), this.account.getPhone(), this.account.getScidToken(), true);
            FragmentActivity activity = this.fragment.getActivity();
            // Dismissal needs a MainActivity, and any other activity type is treated as absent, so
            // the account is loaded but nothing is dismissed.
            if (!(activity instanceof MainActivity)) {
                activity = null;
            }
            MainActivity mainActivity = (MainActivity) activity;
            if (mainActivity != null) {
                SupercellId.INSTANCE.dismiss(mainActivity);
                return;
            }
            return;
        }
        MainActivity mainActivity = ActivityHelper.getMainActivity(this.fragment);
        if (mainActivity != null) {
            mainActivity.showError("login_expired");
        }
        mainActivity = ActivityHelper.getMainActivity(this.fragment);
        if (mainActivity != null) {
            mainActivity.pushEntry(new Entry(null, this.account.getEmail(), this.account.getPhone(), 1, null));
        }
    }
}
