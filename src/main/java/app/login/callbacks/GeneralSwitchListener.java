package app.login.callbacks;

import android.widget.CompoundButton;

/**
 * General e-mail marketing switch: enables or disables the scope rows and sends the permission.
 */
public final class GeneralSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    public final ProfileSettingsFragment fragment;

    public GeneralSwitchListener(ProfileSettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton generalSwitch, boolean checked)
    {
        this.fragment.updateEmailMarketingPermission(checked);
    }
}
