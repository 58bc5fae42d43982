package app.error;

import android.view.ViewGroup;

/**
 * Gives the page root the focus, so no input field takes it (and opens the keyboard) on its own.
 */
public final class FocusRequestRunnable implements Runnable {
    public final ViewGroup view;

    public FocusRequestRunnable(ViewGroup view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.requestFocus();
    }
}
