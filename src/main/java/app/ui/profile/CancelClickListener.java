/*
 * Cancel-button handler for ConfirmDialogFragment. It disables the button, then fades the dialog's
 * root view to zero alpha over the dialog's exit duration, using the fade-out interpolator, and
 * hands the end of the animation to DismissListener. If there is no root view, it dismisses at
 * once through DismissDialogAction.
 */
package app.ui.profile;

import android.view.View;
import android.view.ViewPropertyAnimator;

import app.animation.Interpolators;
import app.error.DismissDialogAction;
import app.error.DismissListener;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;


public final class CancelClickListener implements View.OnClickListener {
    public final ConfirmDialogFragment dialog;

    public CancelClickListener(ConfirmDialogFragment confirmDialogFragment) {
        this.dialog = confirmDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        WidthAdjustingMultilineButton widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) this.dialog.findCachedViewById(R.id.cancelButton);
        // Disabling the button first means further taps during the fade do not call this handler
        // again.
        widthAdjustingMultilineButton.setEnabled(false);
        ConfirmDialogFragment confirmDialogFragment = this.dialog;
        view = confirmDialogFragment.getView();
        if (view != null) {
            ViewPropertyAnimator animate = view.animate();
            animate.setDuration(confirmDialogFragment.getExitDuration());
            animate.setInterpolator(Interpolators.FADE_OUT);
            animate.alpha(0.0f);
            animate.setListener(new DismissListener(confirmDialogFragment));
            animate.start();
            return;
        }
        new DismissDialogAction(confirmDialogFragment).invoke();
    }
}
