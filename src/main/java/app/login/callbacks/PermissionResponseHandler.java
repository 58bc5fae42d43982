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
 * Response callback for the marketing permission request. On success the stored settings take the
 * new permission; otherwise the switch and rows go back to the stored one and the error is shown.
 */
public final class PermissionResponseHandler extends Lambda<Unit> implements Function1<JSONObject, Unit>
{
    public final WeakReference fragmentRef;

    public PermissionResponseHandler(WeakReference fragmentRef)
    {
        super(1);
        this.fragmentRef = fragmentRef;
    }

    @Override
    public final Unit invoke(JSONObject response)
    {
        try
        {
            ProfileSettingsFragment fragment = (ProfileSettingsFragment) this.fragmentRef.get();
            if (fragment != null)
            {
                String error;
                // A missing or non-boolean "ok" throws and is rethrown, as in the other handlers.
                if (response.getBoolean("ok"))
                {
                    try
                    {
                        boolean permission = response.getJSONObject("data").getBoolean("email_marketing_permission");
                        ProfileSettingsFragment.MarketingSettings settings = fragment.settings;
                        if (settings != null)
                        {
                            // Mask 2 keeps the scope list and takes the new permission.
                            ProfileSettingsFragment.setSettings(fragment, ProfileSettingsFragment.MarketingSettings.copyWithDefaults(settings, permission, null, 2));
                        }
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

                ProfileSettingsFragment.resetGeneralSwitch(fragment);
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
