/*
 * Base for registration pages that keeps the email and phone on the parent RegisterFlowFragment,
 * so every page of the flow reads and writes the same values; a page without that parent reads
 * null and its writes are dropped.
 */
package app.register.contact;

import android.support.v4.app.Fragment;

import app.error.ViewCacheFragment;

public abstract class BaseRegisterFragment extends ViewCacheFragment {
    public RegisterFlowFragment getFlowFragment() {
        Fragment parent = this.getParentFragment();
        // Returns the parent only when it is a RegisterFlowFragment, and null otherwise.
        return (RegisterFlowFragment) (!(parent instanceof RegisterFlowFragment) ? null : parent);
    }

    public final void setEmail(String email) {
        RegisterFlowFragment flowFragment = this.getFlowFragment();
        if (flowFragment != null) {
            flowFragment.email = email;
        }
    }

    public final String getEmail() {
        RegisterFlowFragment flowFragment = this.getFlowFragment();
        return flowFragment != null ? flowFragment.email : null;
    }

    public final String getPhone() {
        RegisterFlowFragment flowFragment = this.getFlowFragment();
        return flowFragment != null ? flowFragment.phone : null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed layout, so subclasses drop them here.
        clearViews();
    }

}
