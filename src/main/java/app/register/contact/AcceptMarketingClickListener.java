package app.register.contact;

import android.view.View;

import com.sellerex.id.R;
import com.sellerex.id.view.Checkbox;

/**
 * Flips the marketing checkbox on each click; the clicked view is ignored.
 */
public final class AcceptMarketingClickListener implements View.OnClickListener {
    public final RegisterEnterEmailPage fragment;

    public AcceptMarketingClickListener(RegisterEnterEmailPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ((Checkbox)fragment.findCachedView(R.id.acceptMarketingCheckBox)).toggle();
    }
}
