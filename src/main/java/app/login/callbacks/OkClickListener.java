/*
 * Handles the confirm-logout tap. It disables the OK button, records a settings analytics event
 * and logs the account out. If the dialog is hosted in MainActivity, it also dismisses the UI.
 */
package app.login.callbacks;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import app.analytics.Analytics;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

public final class OkClickListener implements View.OnClickListener
{
    public final ConfirmDialogFragment fragment;

    @Override
    public final void onClick(View view)
    {
        AppCompatButton okButton = (WidthAdjustingMultilineButton) this.fragment.getCachedView(R.id.okButton);
        // A disabled button ignores later taps, so logout and the analytics event run only once.
        okButton.setEnabled(false);
        // 24 is the default-argument mask for the last two parameters
        Analytics.trackEvent(SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics, "Settings", "click", "Confirm logout", null, false, 24);
        SupercellId.INSTANCE.logout$supercellId_release();
        FragmentActivity activity = this.fragment.getActivity();
        // The activity is used only when it is a MainActivity. Otherwise, or if the fragment is
        // detached, dismissal is skipped, but the logout has already happened.
        MainActivity mainActivity = (MainActivity) (!(activity instanceof MainActivity) ? null : activity);
        if (mainActivity != null)
        {
            SupercellId.INSTANCE.dismiss(mainActivity);
        }

    }

    public OkClickListener(ConfirmDialogFragment fragment)
    {
        this.fragment = fragment;
    }
}
