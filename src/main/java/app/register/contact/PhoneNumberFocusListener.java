package app.register.contact;

import android.view.View;

import app.error.FlowFragment;
import app.util.ViewUtils;

/**
 * Gaining focus scrolls the number into the contact page's scroll view. Losing focus hides the
 * keyboard once focus has moved, unless another text field took it.
 */
public final class PhoneNumberFocusListener implements View.OnFocusChangeListener, Runnable {

    public final RegisterPhoneFragment owner;

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            RegisterContactDetailsFragment parent = this.owner.getParentTabFragment();
            if (parent != null && parent.getScrollView() != null) {
                ViewUtils.scrollToView(parent.getScrollView(), v);
            }
        } else {
            v.post(this);
        }
    }

    @Override
    public final void run() {
        FlowFragment flowFragment = this.owner.getFlowFragment();
        if (flowFragment != null) {
            flowFragment.dismissKeyboard(EditTextFilter.INSTANCE);
        }
    }

    public PhoneNumberFocusListener(RegisterPhoneFragment owner) {
        this.owner = owner;
    }
}
