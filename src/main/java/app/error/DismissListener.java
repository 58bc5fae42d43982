package app.error;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Dismisses a dialog once its fade-out ends, without running the fade again.
 */
public final class DismissListener extends AnimatorListenerAdapter {
    public final BaseDialogFragment dialog;

    public DismissListener(BaseDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        BaseDialogFragment.dismissSuper(this.dialog);
    }
}
