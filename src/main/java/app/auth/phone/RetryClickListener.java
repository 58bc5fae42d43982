/*
 * Click handler that resubmits the PIN: it disables OK and Cancel before calling submitPin on the
 * presenter, so neither can be pressed again while that submission runs.
 */
package app.auth.phone;

import android.support.v7.widget.AppCompatButton;
import android.view.View;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

public final class RetryClickListener
  implements View.OnClickListener
{
  public final PinEntryFragment presenter;
  
  public RetryClickListener(PinEntryFragment presenter)
  {
    this.presenter = presenter;
  }
  
  @Override
  public final void onClick(View view)
  {
    AppCompatButton okButton = (WidthAdjustingMultilineButton)this.presenter.findCachedView(R.id.okButton);
    okButton.setEnabled(false);
    AppCompatButton cancelButton = (WidthAdjustingMultilineButton)this.presenter.findCachedView(R.id.cancelButton);
    cancelButton.setEnabled(false);
    this.presenter.submitPin();
  }
}
