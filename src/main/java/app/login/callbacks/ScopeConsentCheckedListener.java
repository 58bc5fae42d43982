/*
 * Binds one checkbox to one scope, fixed at construction. Every checked change, including one made
 * from code, calls the fragment's updateMarketingScope with that scope's id and the new state.
 */
package app.login.callbacks;

import android.widget.CompoundButton;

/**
 * Consent checkbox of one marketing scope: sends the new consent for that scope.
 */
public final class ScopeConsentCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    public final ProfileSettingsFragment fragment;
    public final ProfileSettingsFragment.MarketingScope scope;

    public ScopeConsentCheckedListener(ProfileSettingsFragment fragment, ProfileSettingsFragment.MarketingScope scope)
    {
        this.fragment = fragment;
        this.scope = scope;
    }

    @Override
    public final void onCheckedChanged(CompoundButton checkbox, boolean checked)
    {
        this.fragment.updateMarketingScope(this.scope.id, checked);
    }
}
