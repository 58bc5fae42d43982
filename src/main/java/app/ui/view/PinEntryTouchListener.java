package app.ui.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.sellerex.id.view.PinEntryView;

/**
 * Touches on the hidden input, which covers the digit views: they go to the PIN view (focus on the
 * first tap, keyboard on later ones) and the caret stays after the last digit, so digits are
 * always added and removed at the end.
 */
public final class PinEntryTouchListener implements View.OnTouchListener {
    public final PinEntryView pinEntryView;

    public PinEntryTouchListener(PinEntryView pinEntryView) {
        this.pinEntryView = pinEntryView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        this.pinEntryView.onTouchEvent(event);
        EditText editText = this.pinEntryView.getEditText();
        editText.setSelection(editText.getText().length());
        return true;
    }
}
