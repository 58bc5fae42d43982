/*
 * Shows a game client error on the ConfirmFragment's main activity by prefixing the received code,
 * so the code "timeout" becomes "gameclient_error_timeout" and a null code is appended as "null".
 * Nothing is shown once the fragment is detached.
 */
package app.auth.phone;

import app.ActivityHelper;

import com.sellerex.id.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GameClientErrorHandler
  extends Lambda
  implements Function1
{
  public final ConfirmFragment owner;
  
  public GameClientErrorHandler(ConfirmFragment owner)
  {
    super(1);
    this.owner = owner;
  }
  
  @Override
  public final Object invoke(Object result)
  {
    String errorCode = (String)result;
    MainActivity activity = ActivityHelper.getMainActivity(this.owner);
    if (activity != null)
    {
      StringBuilder builder = new StringBuilder();
      builder.append("gameclient_error_");
      builder.append(errorCode);
      activity.showError(builder.toString());
    }
    return Unit.INSTANCE;
  }
}
