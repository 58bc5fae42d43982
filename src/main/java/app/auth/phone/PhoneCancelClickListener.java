/*
 * Cancel button handler for the PIN entry page. It disables OK and Cancel so neither can be
 * pressed again, clears the pending login, then closes the main activity if the fragment is still
 * attached to one. Both buttons are found through the presenter's findCachedView cache.
 */
package app.auth.phone;

import android.support.v7.widget.AppCompatButton;
import android.view.View;

import app.ActivityHelper;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.WidthAdjustingMultilineButton;


public final class PhoneCancelClickListener
  implements View.OnClickListener
{
  public final PinEntryFragment presenter;
  
  public PhoneCancelClickListener(PinEntryFragment presenter)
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
    SupercellId.INSTANCE.clearPendingLogin$supercellId_release();
    MainActivity activity = ActivityHelper.getMainActivity(this.presenter);
    if (activity != null) {
      activity.close();
    }
  }
}
