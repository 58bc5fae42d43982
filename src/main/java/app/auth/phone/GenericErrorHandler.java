/*
 * Failure callback for the PIN entry step: it discards the error value and shows the generic error
 * when the fragment is still attached to a main activity.
 */
package app.auth.phone;

import app.ActivityHelper;

import com.sellerex.id.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GenericErrorHandler
  extends Lambda
  implements Function1
{
  public final PinEntryFragment presenter;
  
  public GenericErrorHandler(PinEntryFragment presenter)
  {
    super(1);
    this.presenter = presenter;
  }
  
  @Override
  public final Object invoke(Object error)
  {
    MainActivity activity = ActivityHelper.getMainActivity(this.presenter);
    if (activity != null) {
      activity.showError("generic");
    }
    return Unit.INSTANCE;
  }
}
