package app.auth.phone;

import android.support.v7.widget.AppCompatButton;
import android.view.View;

import app.ActivityHelper;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.WidthAdjustingMultilineButton;


/**
 * Cancel on the login pages (the first pages and the confirm page). Both buttons are disabled
 * first, then the pending login is cleared and the activity is closed if still attached.
 */
public final class CancelClickListener
  implements View.OnClickListener
{
  public final TabPageFragment owner;
  
  public CancelClickListener(TabPageFragment owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(View view)
  {
    AppCompatButton okButton = (WidthAdjustingMultilineButton)this.owner.getView().findViewById(R.id.okButton);
    okButton.setEnabled(false);
    AppCompatButton cancelButton = (WidthAdjustingMultilineButton)this.owner.getView().findViewById(R.id.cancelButton);
    cancelButton.setEnabled(false);
    SupercellId.INSTANCE.clearPendingLogin$supercellId_release();
    MainActivity activity = ActivityHelper.getMainActivity(this.owner);
    if (activity != null) {
      activity.close();
    }
  }
}
