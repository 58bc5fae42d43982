/*
 * Handles a JSON reply about a marketing scope for the profile settings fragment. When the reply's
 * "ok" flag is true, it parses "data" with the MarketingScope parser and passes the result to
 * updateScope. When the flag is false, or "data" fails to parse, it calls focusSubscription with
 * the stored scope and shows an error on the main activity. The fragment is held only weakly, so a
 * reply that arrives after the fragment is gone is dropped.
 */
package app.login.callbacks;

import app.ActivityHelper;

import com.sellerex.id.ui.MainActivity;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginResponseHandler extends Lambda implements Function1 {
    public final WeakReference fragmentRef;
    public final String scope;

    public LoginResponseHandler(WeakReference weakReference, ProfileSettingsFragment profileSettingsFragment, String scope) {
        super(1);
        this.fragmentRef = weakReference;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            JSONObject response = (JSONObject) obj;
            ProfileSettingsFragment profileSettingsFragment = (ProfileSettingsFragment) fragmentRef.get();
            if (profileSettingsFragment != null) {
                // A missing or non-boolean "ok" throws JSONException here, outside the inner
                // catch, so it is rethrown unchecked to the caller instead of producing an error
                // message.
                if (response.getBoolean("ok")) {
                    try {
                        ProfileSettingsFragment.MarketingScope.MarketingScopeParser marketingScopeParser = ProfileSettingsFragment.MarketingScope.parser;
                        JSONObject data = response.getJSONObject("data");
                        profileSettingsFragment.updateScope(marketingScopeParser.parse(data));
                    } catch (JSONException unused) {
                        profileSettingsFragment.focusSubscription(this.scope);
                        MainActivity activity = ActivityHelper.getMainActivity(profileSettingsFragment);
                        if (activity != null) {
                            activity.showError("generic");
                        }
                    }
                } else {
                    // The reply's "error" string is passed to showError; optString falls back to
                    // "generic" when the key is absent.
                    String error = response.optString("error", "generic");
                    profileSettingsFragment.focusSubscription(this.scope);
                    MainActivity activity = ActivityHelper.getMainActivity(profileSettingsFragment);
                    if (activity != null) {
                        activity.showError(error);
                    }
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
