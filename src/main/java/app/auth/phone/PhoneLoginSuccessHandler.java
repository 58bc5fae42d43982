package app.auth.phone;

import app.ActivityHelper;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Reply to the phone tab's login request. On "ok" the engine keeps the pending login, the flow
 * takes the number and moves on to the PIN page; otherwise the server's error key is shown.
 */
public final class PhoneLoginSuccessHandler extends Lambda implements Function1 {
    public final PhoneEntryFragment fragment;
    /**
     * The number as posted, in E.164 form.
     */
    public final String phone;
    public final boolean remember;

    public PhoneLoginSuccessHandler(PhoneEntryFragment fragment, String phone, boolean remember) {
        super(1);
        this.fragment = fragment;
        this.phone = phone;
        this.remember = remember;
    }

    @Override
    public final Object invoke(Object result) {
        try {
            JSONObject response = (JSONObject) result;
            // A missing "ok" throws JSONException, which is rethrown unchecked.
            if (response.getBoolean("ok")) {
                SupercellId.INSTANCE.setPendingLoginWithPhone$supercellId_release(this.phone, this.remember);
                LoginFlowFragment flow = this.fragment.getFlowFragment();
                if (flow != null) {
                    // One identifier at a time: the PIN and confirm pages send the email before a
                    // phone.
                    flow.phone = this.phone;
                    flow.email = null;
                    flow.remember = this.remember;
                    flow.goToNextPage();
                }
            } else {
                MainActivity activity = ActivityHelper.getMainActivity(this.fragment);
                if (activity != null) {
                    activity.showError(response.optString("error", "generic"));
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked JSON exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
