/*
 * Only afterTextChanged does work. It redraws the digit views from the finished edit and the
 * hidden input's current focus, then passes the PIN view and the text to the pin-changed listener
 * when one is set.
 */
package app.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.sellerex.id.view.PinEntryView;

import kotlin.jvm.functions.Function2;

/**
 * Text of the PIN view's hidden input: shows it in the digit views and tells the PIN-changed
 * listener.
 */
public final class PinEntryTextWatcher implements TextWatcher {
    public final PinEntryView pinEntryView;
    public final Context context;

    public PinEntryTextWatcher(PinEntryView pinEntryView, Context context) {
        this.pinEntryView = pinEntryView;
        this.context = context;
    }

    /**
     * Nothing happens before or during an edit; the digits update once it has been applied.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Focus is read from the input itself, so the marked slot agrees with what
        // PinEntryFocusListener draws.
        PinEntryView.updateDigitViews(this.pinEntryView, s, this.pinEntryView.getEditText().hasFocus());
        Function2<PinEntryView, CharSequence, kotlin.Unit> listener = this.pinEntryView.getPinChangedListener();
        // Without a listener the change is only shown.
        if (listener != null) {
            listener.invoke(this.pinEntryView, s);
        }
    }
}
