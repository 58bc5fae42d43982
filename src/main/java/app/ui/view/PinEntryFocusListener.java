package app.ui.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sellerex.id.view.PinEntryView;

/**
 * Focus of the PIN view's hidden input: marks the slot to type into, shows or hides the keyboard
 * and passes the change on to the PIN view's own focus listener.
 */
public final class PinEntryFocusListener implements View.OnFocusChangeListener {
    public final PinEntryView pinEntryView;
    public final Context context;

    public PinEntryFocusListener(PinEntryView pinEntryView, Context context) {
        this.pinEntryView = pinEntryView;
        this.context = context;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        PinEntryView.updateDigitViews(this.pinEntryView, this.pinEntryView.getEditText().getText(), hasFocus);
        InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (hasFocus) {
                imm.showSoftInput(view, 0);
            } else {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        View.OnFocusChangeListener listener = this.pinEntryView.getFocusChangeListener();
        if (listener != null) {
            listener.onFocusChange(this.pinEntryView, hasFocus);
        }
    }
}
