/*
 * Handles a JSON reply carrying marketing settings for the profile settings fragment. When "ok" is
 * true, it parses "data" into MarketingSettings and applies them through the static setSettings.
 * Otherwise it chooses an error key and sets it on the fragment. Nothing happens if the weakly
 * held fragment has been collected.
 */
package app.login.callbacks;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenResponseHandler extends Lambda implements Function1 {
    public final WeakReference fragmentRef;

    public TokenResponseHandler(WeakReference weakReference) {
        super(1);
        this.fragmentRef = weakReference;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            JSONObject response = (JSONObject) obj;
            ProfileSettingsFragment profileSettingsFragment = (ProfileSettingsFragment) fragmentRef.get();
            if (profileSettingsFragment != null) {
                String str;
                // A missing "ok" throws outside the inner catch, so it is rethrown unchecked
                // rather than turned into an error key.
                if (response.getBoolean("ok")) {
                    try {
                        ProfileSettingsFragment.MarketingSettings.MarketingSettingsParser marketingSettingsParser = ProfileSettingsFragment.MarketingSettings.parser;
                        JSONObject data = response.getJSONObject("data");
                        ProfileSettingsFragment.setSettings(profileSettingsFragment, marketingSettingsParser.parse(data));
                        // Success returns here, so setErrorOf runs only on the two error
                        // paths.
                        return Unit.INSTANCE;
                    } catch (JSONException unused) {
                        // A malformed "data" object falls through to setError with the generic
                        // key.
                        str = "generic";
                    }
                } else {
                    // Uses the reply's own "error" string, or "generic" when it has none.
                    str = response.optString("error", "generic");
                }
                profileSettingsFragment.setError(str);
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
