package app.auth.phone;

import android.support.v4.app.Fragment;

import app.ActivityHelper;
import app.error.ViewCacheFragment;

import com.sellerex.id.ui.MainActivity;

/**
 * Base of the login flow's pages and of the tabs inside SmsCodeStep. The identifier, remember flag,
 * PIN and bound flag live on the LoginFlowFragment above them, which keeps them across pages and
 * saves them across recreation.
 */
public abstract class TabPageFragment extends ViewCacheFragment {
    /**
     * The nearest LoginFlowFragment above this fragment: the parent of a page, the grandparent of a
     * tab. Null when the fragment is not hosted in a login flow.
     */
    public LoginFlowFragment getFlowFragment() {
        for (Fragment parent = getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (parent instanceof LoginFlowFragment) {
                return (LoginFlowFragment) parent;
            }
        }
        return null;
    }

    public final String getEmail() {
        LoginFlowFragment flow = getFlowFragment();
        return flow != null ? flow.email : null;
    }

    public final String getPhone() {
        LoginFlowFragment flow = getFlowFragment();
        return flow != null ? flow.phone : null;
    }

    public final boolean getRemember() {
        LoginFlowFragment flow = getFlowFragment();
        return flow != null && flow.remember;
    }

    /**
     * The address the email field starts with: the one the flow holds, pending or prefilled.
     */
    public final String getInitialEmail() {
        return getEmail();
    }

    /**
     * The state the remember check box starts with.
     */
    public final boolean isRememberChecked() {
        return getRemember();
    }

    /**
     * True when the server said the account is already bound to a game account, which is then
     * loaded instead of bound.
     */
    public final boolean shouldLoadAccount() {
        LoginFlowFragment flow = getFlowFragment();
        return flow != null && flow.bound;
    }

    /**
     * Keeps the PIN the server accepted, so the confirm page sends it with the confirmation.
     */
    public final void onPhoneNumberBound(String pin) {
        LoginFlowFragment flow = getFlowFragment();
        if (flow != null) {
            flow.pin = pin;
        }
    }

    /**
     * Failure of a request: its details are not shown, only the generic error.
     */
    public final void showError(Exception error) {
        MainActivity activity = ActivityHelper.getMainActivity(this);
        if (activity != null) {
            activity.showError("generic");
        }
    }
}
