package com.sellerex.titan;

import android.view.View;

/**
 * Closes the soft keyboard, hides the text field if asked, and tells the engine if asked.
 */
class DismissKeyboardRunnable implements Runnable {
    final boolean hideView;
    final boolean notifyLua;

    DismissKeyboardRunnable(boolean hideView, boolean notifyLua) {
        this.hideView = hideView;
        this.notifyLua = notifyLua;
    }

    @Override
    public void run() {
        KeyboardInputView view = VirtualKeyboardHandler.keyboardHandler;
        if (view != null) {
            view.hideSoftInput();
            if (this.hideView) {
                view.setVisibility(View.GONE);
            }
        }
        if (this.notifyLua) {
            VirtualKeyboardHandler.inputKeyboardDismissed();
        }
    }
}
