/*
 * Handles a tap on the confirm dialog's cancel button. It disables the button, then fades the
 * dialog's view to transparent and lets a DismissListener act when the fade ends. If the dialog
 * has no view, it runs a DismissDialogAction at once.
 */
package app.login.callbacks;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.view.ViewPropertyAnimator;

import app.animation.Interpolators;
import app.error.DismissDialogAction;
import app.error.DismissListener;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

public final class CancelClickListener implements View.OnClickListener
{
    public final ConfirmDialogFragment fragment;

    @Override
    public final void onClick(View view)
    {
        AppCompatButton cancelButton = (WidthAdjustingMultilineButton) this.fragment.getCachedView(R.id.cancelButton);
        // A disabled button gets no more clicks, so a second tap cannot start another fade or
        // dismissal while this one runs.
        cancelButton.setEnabled(false);
        ConfirmDialogFragment dialog = this.fragment;
        View dialogView = dialog.getView();
        // getView is null before the view is created or after it is destroyed; then there is
        // nothing to animate.
        if (dialogView != null)
        {
            // Fade the dialog out before dismissing it
            ViewPropertyAnimator animator = dialogView.animate();
            animator.setDuration(dialog.getExitDuration());
            animator.setInterpolator(Interpolators.fadeOut);
            animator.alpha(0.0F);
            // The animator calls this listener when the fade ends, so dismissal waits for the fade
            // to finish.
            animator.setListener(new DismissListener(dialog));
            animator.start();
        }
        else
        {
            new DismissDialogAction(dialog).invoke();
        }
    }

    public CancelClickListener(ConfirmDialogFragment fragment)
    {
        this.fragment = fragment;
    }
}
