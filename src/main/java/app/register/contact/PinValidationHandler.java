/*
 * Two-argument callback for a PinEntryView change that keeps the OK button disabled until the PIN
 * is full. The second argument is not read.
 */
package app.register.contact;

import com.sellerex.id.R;
import com.sellerex.id.view.PinEntryView;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import app.util.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PinValidationHandler extends Lambda implements Function2 {

    public final EnterPinFragment owner;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PinEntryView pinEditText = (PinEntryView) obj;

        WidthAdjustingMultilineButton okButton = (WidthAdjustingMultilineButton) this.owner.findCachedView(R.id.okButton);
        // For example, with four of six digits entered, isFull is false and OK stays disabled;
        // once the last digit is typed, OK is enabled.
        ViewUtils.setDisabled(okButton, !pinEditText.isFull());
        return Unit.INSTANCE;
    }

    public PinValidationHandler(EnterPinFragment owner) {
        super(2);
        this.owner = owner;
    }
}
