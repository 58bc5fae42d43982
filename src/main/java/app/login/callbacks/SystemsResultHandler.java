package app.login.callbacks;

import app.ActivityHelper;

import com.sellerex.id.ui.MainActivity;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response callback for the systems request. The fragment is held only weakly; the fragment
 * argument is not stored.
 */
public final class SystemsResultHandler extends Lambda<Unit> implements Function1<JSONObject, Unit>
{
    public final WeakReference fragmentRef;

    public SystemsResultHandler(ConnectedGamesFragment fragment, WeakReference fragmentRef)
    {
        super(1);
        this.fragmentRef = fragmentRef;
    }

    @Override
    public final Unit invoke(JSONObject response)
    {
        try
        {
            ConnectedGamesFragment fragment = (ConnectedGamesFragment) this.fragmentRef.get();
            if (fragment != null)
            {
                String error;
                // A missing or non-boolean "ok" throws and is rethrown, as in the other handlers.
                if (response.getBoolean("ok"))
                {
                    try
                    {
                        fragment.saveSystems(response.getJSONObject("data"));
                        return Unit.INSTANCE;
                    }
                    catch (JSONException unused)
                    {
                        error = "generic";
                    }
                }
                else
                {
                    error = response.optString("error", "generic");
                }

                MainActivity activity = ActivityHelper.getMainActivity(fragment);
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

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
