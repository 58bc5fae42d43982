/*
 * Handles the JSON reply to a request made from the confirm page. On an ok reply it either loads
 * an account by scid or binds one with a bind token and scid, whichever the owning
 * ConfirmFragment's shouldLoadAccount picks. On any other reply it shows the reply's error code,
 * or "generic" when there is none.
 */
package app.auth.phone;

import app.ActivityHelper;

import com.sellerex.id.ui.MainActivity;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BindResponseHandler
  extends Lambda
  implements Function1
{
  public final ConfirmFragment owner;
  
  public BindResponseHandler(ConfirmFragment owner)
  {
    super(1);
    this.owner = owner;
  }
  
  @Override
  public final Object invoke(Object result)
  {
    try
    {
      JSONObject response = (JSONObject)result;
      // getBoolean throws JSONException when "ok" is missing or not a boolean, and the catch below
      // rethrows it.
      if (response.getBoolean("ok"))
      {
        JSONObject data = response.optJSONObject("data");
        if (this.owner.shouldLoadAccount())
        {
          String scid;
          // A reply without a data object yields an empty scid rather than null.
          if ((data == null) || ((scid = data.optString("scid")) == null)) {
            scid = "";
          }
          this.owner.loadAccount(scid);
        }
        else
        {
          String bindToken;
          if ((data == null) || ((bindToken = data.optString("bindToken")) == null)) {
            bindToken = "";
          }
          String scid;
          if ((data == null) || ((scid = data.optString("scid")) == null)) {
            scid = "";
          }
          this.owner.bindAccount(bindToken, scid);
        }
      }
      else
      {
        String error = response.optString("error", "generic");
        MainActivity activity = ActivityHelper.getMainActivity(this.owner);
        if (activity != null)
        {
          activity.showError(error);
        }
      }
      return Unit.INSTANCE;
    }
    catch (Throwable thrown)
    {
      // The exception is rethrown unchanged; the RuntimeException return type exists only to
      // satisfy the compiler.
      throw sneakyThrow(thrown);
    }
  }
  
  // Rethrows checked JSON exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T)thrown;
  }
}
