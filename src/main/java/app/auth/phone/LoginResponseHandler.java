/*
 * Handles the JSON reply to the phone login request sent from the PIN entry step. On an ok reply
 * it records the number on the presenter, stores the bound flag on the login flow and clears the
 * pending login. It then either advances the flow or reports that no binding was found. A non-ok
 * reply shows its error code.
 */
package app.auth.phone;

import app.ActivityHelper;
import app.error.FlowFragment;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoginResponseHandler
  extends Lambda
  implements Function1
{
  public final PinEntryFragment presenter;
  public final String phoneNumber;
  
  public LoginResponseHandler(PinEntryFragment presenter, String phoneNumber)
  {
    super(1);
    this.presenter = presenter;
    this.phoneNumber = phoneNumber;
  }
  
  @Override
  public final Object invoke(Object result)
  {
    try
    {
      JSONObject response = (JSONObject)result;
      if (response.getBoolean("ok"))
      {
        JSONObject data = response.optJSONObject("data");
        boolean bound;
        if (data != null) {
          // Once a data object exists, a missing isBound throws here and the catch rethrows it;
          // only an absent data object counts as unbound.
          bound = data.getBoolean("isBound");
        } else {
          bound = false;
        }
        this.presenter.onPhoneNumberBound(this.phoneNumber);
        LoginFlowFragment state = this.presenter.getFlowFragment();
        if (state != null) {
          state.bound = bound;
        }
        SupercellId.INSTANCE.clearPendingLogin$supercellId_release();
        // The flow advances when the number is bound or a game account token is already in the
        // config; with neither, it stays on this page and shows binding_not_found.
        if ((bound) || (SupercellId.INSTANCE.getSharedServices$supercellId_release().config.getHasGameAccountToken()))
        {
          FlowFragment flow = this.presenter.getFlowFragment();
          if (flow != null) {
            flow.goToNextPage();
          }
        }
        else
        {
          MainActivity activity = ActivityHelper.getMainActivity(this.presenter);
          if (activity != null) {
            activity.showError("binding_not_found");
          }
        }
      }
      else
      {
        String error = response.optString("error", "generic");
        MainActivity activity = ActivityHelper.getMainActivity(this.presenter);
        if (activity != null)
        {
          activity.showError(error);
        }
      }
      return Unit.INSTANCE;
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }
  
  // Rethrows checked JSON exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T)thrown;
  }
}
