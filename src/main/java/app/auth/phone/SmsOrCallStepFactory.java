/*
 * Second page factory of the login flow. On each invoke it reads the SMS_ENABLED remote flag and
 * returns a new SmsCodeStep when the flag is on, otherwise a new EnterEmailPage. The flag is
 * checked when the page is created.
 */
package app.auth.phone;

import com.sellerex.id.SupercellId;
import com.sellerex.id.util.RemoteFlag;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SmsOrCallStepFactory extends Lambda implements Function0 {
    public static final SmsOrCallStepFactory INSTANCE = new SmsOrCallStepFactory();

    public SmsOrCallStepFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return SupercellId.INSTANCE.getRemoteConfiguration$supercellId_release().isEnabled(RemoteFlag.SMS_ENABLED) ? new SmsCodeStep() : new EnterEmailPage();
    }
}
