package app.auth.phone;

import android.view.View;

/**
 * OK on the login flow's first page: moves the flow on to the next page.
 */
public final class NextPageClickListener implements View.OnClickListener {
    public final TabPageFragment owner;

    public NextPageClickListener(TabPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        LoginFlowFragment flow = this.owner.getFlowFragment();
        if (flow != null) {
            flow.goToNextPage();
        }
    }
}
