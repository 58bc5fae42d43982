package app.auth.phone;

import android.view.View;

import app.ActivityHelper;

import com.sellerex.id.ui.MainActivity;

/**
 * The info button of the "remember me" row: explains the choice in the window's dialog.
 */
public final class RememberInfoClickListener implements View.OnClickListener {
    public final TabPageFragment page;

    public RememberInfoClickListener(TabPageFragment page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = ActivityHelper.getMainActivity(this.page);
        if (activity != null) {
            activity.showError("log_in_remember_me");
        }
    }
}
