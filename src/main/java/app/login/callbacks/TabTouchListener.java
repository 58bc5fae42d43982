/*
 * Turns raw touches on one tab view into a call of callback with that view and its fixed position,
 * matching handlers that take a view and an index.
 */
package app.login.callbacks;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function2;

public final class TabTouchListener implements View.OnTouchListener {
    public final Function2 callback;
    public final View view;
    public final int position;

    public TabTouchListener(View view, int position, Function2 callback) {
        this.view = view;
        this.position = position;
        this.callback = callback;
    }

    // Consumes down and up events; the callback fires on up
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Starting at true consumes ACTION_DOWN, which Android needs before it delivers the same
        // gesture's ACTION_UP to this listener.
        boolean handled = true;
        // Any action other than up and down returns false.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (this.callback != null) {
                // Passes the stored view rather than v, so the callback gets the tab this listener
                // was built for.
                this.callback.invoke(this.view, this.position);
                handled = true;
            } else {
                // With no callback the up event is still consumed, but nothing is called.
                handled = true;
            }
        } else if (event.getAction() != MotionEvent.ACTION_DOWN) {
            handled = false;
        }
        return handled;
    }
}
