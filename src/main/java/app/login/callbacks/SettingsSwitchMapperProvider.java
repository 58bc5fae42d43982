package app.login.callbacks;

import app.util.SwitchMapper;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

/**
 * Builds, on first use, the mapper that sends the general marketing permission. Its handlers hold
 * the fragment only weakly.
 */
public final class SettingsSwitchMapperProvider extends Lambda<SwitchMapper<JSONObject>> implements Function0<SwitchMapper<JSONObject>>
{
    public final ProfileSettingsFragment fragment;

    public SettingsSwitchMapperProvider(ProfileSettingsFragment fragment)
    {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final SwitchMapper<JSONObject> invoke()
    {
        WeakReference<ProfileSettingsFragment> w = new WeakReference<>(this.fragment);
        return new SwitchMapper<JSONObject>(new PermissionResponseHandler(w), new PermissionFailureHandler(w));
    }
}
