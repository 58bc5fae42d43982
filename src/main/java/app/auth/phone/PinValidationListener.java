/*
 * Two-argument callback from the PIN entry view that keeps the OK button disabled until the view
 * reports itself full. It reads fullness from the view only and ignores the text argument.
 */
package app.auth.phone;

import app.util.ViewUtils;

import com.sellerex.id.R;
import com.sellerex.id.view.PinEntryView;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PinValidationListener
  extends Lambda
  implements Function2
{
  public final PinEntryFragment presenter;
  
  public PinValidationListener(PinEntryFragment presenter)
  {
    super(2);
    this.presenter = presenter;
  }
  
  @Override
  public final Object invoke(Object view, Object text)
  {
    PinEntryView pinEditText = (PinEntryView)view;
    CharSequence pinText = (CharSequence)text;
    WidthAdjustingMultilineButton okButton = (WidthAdjustingMultilineButton)this.presenter.findCachedView(R.id.okButton);
    ViewUtils.setDisabled(okButton, !pinEditText.isFull());
    return Unit.INSTANCE;
  }
}
