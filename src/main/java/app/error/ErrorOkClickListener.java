/*
 * Handles the OK button of the error dialog. The button is disabled first so repeated taps cannot
 * start a second exit. The dialog view then fades to transparent over the fragment's exit
 * duration, with DismissListener attached to the animation. Without a view, DismissDialogAction
 * runs at once.
 */
package app.error;

import android.view.View;
import android.view.ViewPropertyAnimator;

import app.animation.Interpolators;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

public final class ErrorOkClickListener implements android.view.View.OnClickListener {
    public final ErrorDialogFragment fragment;

    @Override
    public final void onClick(View view) {
        WidthAdjustingMultilineButton widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) this.fragment._$_findCachedViewById(R.id.errorOkButton);
        widthAdjustingMultilineButton.setEnabled(false);
        ErrorDialogFragment errorDialogFragment = this.fragment;
        // The parameter is reused to hold the fragment's root view, since the clicked button is no
        // longer needed.
        view = errorDialogFragment.getView();
        if (view != null) {
            ViewPropertyAnimator animate = view.animate();
            animate.setDuration(errorDialogFragment.getExitDuration());
            animate.setInterpolator(Interpolators.STANDARD);
            animate.alpha(0.0f);
            animate.setListener(new DismissListener(errorDialogFragment));
            animate.start();
        } else {
            new DismissDialogAction(this.fragment).invoke();
        }
    }

    public ErrorOkClickListener(ErrorDialogFragment errorDialogFragment) {
        this.fragment = errorDialogFragment;
    }
}
