/*
 * Single-argument callback that ignores its argument, clears the pending registration, and moves
 * the owner's flow to its next page.
 */
package app.register.contact;

import com.sellerex.id.SupercellId;

import app.error.FlowFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClearRegistrationHandler extends Lambda implements Function1 {

    public final EnterPinFragment owner;

    @Override
    public final Object invoke(Object obj) {
        SupercellId.INSTANCE.clearPendingRegistration$supercellId_release();
        FlowFragment flowFragment = this.owner.getFlowFragment();
        // When the owner has no flow fragment, the registration is still cleared but the page does
        // not change.
        if (flowFragment != null) {
            flowFragment.goToNextPage();
        }

        return Unit.INSTANCE;
    }

    public ClearRegistrationHandler(EnterPinFragment pinFlowFragment) {
        super(1);
        this.owner = pinFlowFragment;
    }
}
