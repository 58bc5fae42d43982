/*
 * Toggles the checkbox with id acceptMarketingCheckBox in the fragment's current view whenever the
 * bound view is clicked, looking the checkbox up again on each click.
 */
package app.register.contact;

import android.support.v4.app.Fragment;
import android.view.View;

import com.sellerex.id.R;
import com.sellerex.id.view.Checkbox;

public final class AcceptMarketingClickListener implements View.OnClickListener {
    public final Fragment fragment;

    public AcceptMarketingClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ((Checkbox)fragment.getView().findViewById(R.id.acceptMarketingCheckBox)).toggle();
    }
}
