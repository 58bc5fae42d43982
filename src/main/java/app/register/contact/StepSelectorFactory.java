/*
 * Builds the registration flow's second page and chooses it from remote configuration: the
 * contact-details page when the SMS flag is enabled, and otherwise the email entry page.
 */
package app.register.contact;

import com.sellerex.id.SupercellId;

import com.sellerex.id.util.RemoteFlag;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StepSelectorFactory extends Lambda implements Function0 {
    public static final StepSelectorFactory INSTANCE = new StepSelectorFactory();

    public StepSelectorFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        Object fragment;
        // The flag is read on every call, so each newly built page follows the configuration at
        // that moment.
        if(SupercellId.INSTANCE.getRemoteConfiguration$supercellId_release().isEnabled(RemoteFlag.SMS_ENABLED)) {
            fragment = new RegisterContactDetailsFragment();
        } else {
            fragment = new RegisterEnterEmailPage();
        }

        return fragment;
    }
}
