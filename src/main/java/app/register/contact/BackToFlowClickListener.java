/*
 * Click handler for a ContactStepFragment that disables its OK and cancel buttons and then moves
 * the fragment's parent flow on to the next page.
 */
package app.register.contact;

import android.support.v7.widget.AppCompatButton;
import android.view.View;

import app.error.FlowFragment;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

public final class BackToFlowClickListener implements View.OnClickListener {
    public final ContactStepFragment fragment;

    public BackToFlowClickListener(ContactStepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Both buttons are disabled before navigating, so repeated taps cannot advance the flow
        // again.
        AppCompatButton okButton = (WidthAdjustingMultilineButton)this.fragment.findCachedView(R.id.okButton);

        okButton.setEnabled(false);

        AppCompatButton cancelButton = (WidthAdjustingMultilineButton)this.fragment.findCachedView(R.id.cancelButton);
        cancelButton.setEnabled(false);
        FlowFragment flowFragment = this.fragment.getFlowFragment();
        // When the fragment is not hosted in a flow, nothing navigates.
        if(flowFragment != null) {
            flowFragment.goToNextPage();
        }

    }
}
