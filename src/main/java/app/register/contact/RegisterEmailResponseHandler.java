/*
 * Handles the JSON reply to an email registration step. On "ok" it records a pending registration
 * with the email and marketing choice, stores the email on the owning fragment, and advances the
 * flow. Otherwise it shows the reply's error key, or "generic" when the reply has none.
 */
package app.register.contact;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

import app.ActivityHelper;
import app.error.FlowFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class RegisterEmailResponseHandler extends Lambda implements Function1 {

    public final BaseRegisterFragment owner;
    public final String email;
    /**
     * The email and opt-in flag are fixed when the handler is built, so the reply is applied to
     * the values that were sent with the request.
     */
    public final boolean marketingOptIn;

    @Override
    public final Object invoke(Object obj) {
        try {
            JSONObject response = (JSONObject) obj;
            // A missing or non-boolean "ok" throws JSONException, which the catch rethrows
            // unchecked.
            if (response.getBoolean("ok")) {
                // The pending registration and the owner's email are both set before goToNextPage,
                // so they are in place before the flow moves on.
                SupercellId.INSTANCE.setPendingRegistrationWithEmail$supercellId_release(this.email, this.marketingOptIn);
                this.owner.setEmail(this.email);
                FlowFragment flowFragment = this.owner.getFlowFragment();
                if (flowFragment != null) {
                    flowFragment.goToNextPage();
                }
            } else {
                String error = response.optString("error", "generic");
                MainActivity mainActivity = ActivityHelper.getMainActivity(this.owner);
                // If the owner has no activity, the error is dropped.
                if (mainActivity != null) {
                    mainActivity.showError(error);
                }
            }

            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public RegisterEmailResponseHandler(BaseRegisterFragment owner, String email, boolean marketingOptIn) {
        super(1);
        this.owner = owner;
        this.email = email;
        this.marketingOptIn = marketingOptIn;
    }

    // Rethrows checked exceptions such as JSONException without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
