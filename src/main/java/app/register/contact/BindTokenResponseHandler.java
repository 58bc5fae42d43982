/*
 * Handles the JSON reply passed to its owning PIN fragment. When "ok" is true it reads bindToken
 * and scid from the optional "data" object and calls the owner's bindAccount with them. Otherwise
 * it shows the reply's error key on the main activity.
 */
package app.register.contact;

import com.sellerex.id.ui.MainActivity;

import app.ActivityHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class BindTokenResponseHandler extends Lambda implements Function1 {

    public final EnterPinFragment owner;

    @Override
    public final Object invoke(Object obj) {
        try {
            JSONObject response = (JSONObject) obj;
            // getBoolean throws JSONException when "ok" is missing or not a boolean; the catch
            // below rethrows it unchecked to the caller of invoke.
            if (response.getBoolean("ok")) {
                JSONObject data = response.optJSONObject("data");
                // optString already gives an empty string for a missing key, so the null default
                // only matters when "data" itself is absent.
                String bindToken = data != null ? data.optString("bindToken") : null;

                if (bindToken == null) {
                    bindToken = "";
                }

                String scid;
                if (data != null) {
                    scid = data.optString("scid");
                } else {
                    scid = null;
                }

                if (scid == null) {
                    scid = "";
                }

                // bindAccount always receives non-null strings, which may be empty.
                this.owner.bindAccount(bindToken, scid);
            } else {
                // A reply with no "error" key falls back to the "generic" key.
                String error = response.optString("error", "generic");
                MainActivity mainActivity = ActivityHelper.getMainActivity(this.owner);
                // With no main activity, for example after the fragment is detached, the error is
                // dropped and nothing is shown.
                if (mainActivity != null) {
                    mainActivity.showError(error);
                }
            }

            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public BindTokenResponseHandler(EnterPinFragment owner) {
        super(1);
        this.owner = owner;
    }

    // Rethrows checked exceptions such as JSONException without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
