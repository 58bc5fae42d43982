/*
 * Creates the keyboard view on first use, adds it to the activity anchored at the bottom, and
 * registers it so that later KeyboardInputView setters reach it. Each run then opens the view with
 * the given line mode and text and marks the keyboard visible.
 */
package com.sellerex.titan;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Opens the text field at the bottom of the screen with the soft keyboard.
 */
class ShowKeyboardRunnable implements Runnable {
    final GameApp app;
    final boolean singleLine;
    final String text;

    ShowKeyboardRunnable(GameApp app, boolean singleLine, String text) {
        this.app = app;
        this.singleLine = singleLine;
        this.text = text;
    }

    @Override
    public void run() {
        KeyboardInputView view = VirtualKeyboardHandler.keyboardHandler;
        if (view == null) {
            view = new KeyboardInputView(this.app);
            this.app.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            VirtualKeyboardHandler.keyboardHandler = view;
        }
        view.show(this.singleLine, this.text);
        VirtualKeyboardHandler.keyboardVisible = true;
    }
}
