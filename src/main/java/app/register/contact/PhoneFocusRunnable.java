package app.register.contact;

import app.error.FlowFragment;

/**
 * Posted when the confirmation field loses focus, so it runs once focus has moved: the keyboard is
 * hidden unless the newly focused view is another text field.
 */
public final class PhoneFocusRunnable implements Runnable {
    public final PhoneFocusListener listener;

    public PhoneFocusRunnable(PhoneFocusListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        FlowFragment flowFragment = this.listener.owner.getFlowFragment();
        if (flowFragment != null) {
            flowFragment.dismissKeyboard(EditTextFilter.INSTANCE);
        }
    }
}
