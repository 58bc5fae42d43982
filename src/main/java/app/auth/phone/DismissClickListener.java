package app.auth.phone;

import android.view.View;

import app.ActivityHelper;

import com.sellerex.id.ui.MainActivity;

/**
 * OK on the login flow's finish page: plays the window's dismiss animation.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final TabPageFragment owner;

    public DismissClickListener(TabPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = ActivityHelper.getMainActivity(this.owner);
        if (activity != null) {
            activity.playDismissAnimation();
        }
    }
}
