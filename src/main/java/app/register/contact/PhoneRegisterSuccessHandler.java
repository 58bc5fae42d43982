package app.register.contact;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

import app.ActivityHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

/**
 * Handles the phone registration response. "ok" true stores the pending registration, keeps the
 * E.164 number in the flow and moves to the PIN page; otherwise the server's error is shown.
 */
public final class PhoneRegisterSuccessHandler extends Lambda implements Function1 {

    public final RegisterPhoneFragment owner;
    public final String phone;

    @Override
    public final Object invoke(Object obj) {
        try {
            JSONObject response = (JSONObject) obj;
            // getBoolean throws JSONException when "ok" is missing or not a boolean.
            if (response.getBoolean("ok")) {
                SupercellId.INSTANCE.setPendingRegistrationWithPhone$supercellId_release(this.phone);
                RegisterFlowFragment flowFragment = this.owner.getFlowFragment();
                if (flowFragment != null) {
                    flowFragment.phone = this.phone;
                    flowFragment.goToNextPage();
                }
            } else {
                // A missing "error" key falls back to "generic".
                String error = response.optString("error", "generic");
                MainActivity mainActivity = ActivityHelper.getMainActivity(this.owner);
                if (mainActivity != null) {
                    mainActivity.showError(error);
                }
            }

            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public PhoneRegisterSuccessHandler(RegisterPhoneFragment owner, String phone) {
        super(1);
        this.owner = owner;
        this.phone = phone;
    }

    // Rethrows checked exceptions such as JSONException without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
