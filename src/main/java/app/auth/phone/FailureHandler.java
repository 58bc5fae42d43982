/*
 * Failure callback for a ConfirmFragment request: it ignores the error value and shows the generic
 * error, but only while the fragment is still attached to a main activity.
 */
package app.auth.phone;

import app.ActivityHelper;

import com.sellerex.id.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FailureHandler
  extends Lambda
  implements Function1
{
  public final ConfirmFragment owner;
  
  public FailureHandler(ConfirmFragment owner)
  {
    super(1);
    this.owner = owner;
  }
  
  @Override
  public final Object invoke(Object error)
  {
    MainActivity activity = ActivityHelper.getMainActivity(this.owner);
    if (activity != null) {
      activity.showError("generic");
    }
    return Unit.INSTANCE;
  }
}
