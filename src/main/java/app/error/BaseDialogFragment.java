/*
 * Base for dialogs that fade in and out. The dialog gets a no-title style. Once the activity
 * exists, the window flags are set to match a fullscreen host and the view fades from 0 to 1 over
 * 300 ms. animateDismiss fades the view out over getExitDuration, 150 ms unless overridden, before
 * dismissing, and dismisses at once if there is no view. Subclasses free their cached views in
 * clearViews, which runs each time the view is destroyed.
 */
package app.error;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.Window;

import app.ActivityHelper;
import app.animation.Interpolators;

import com.sellerex.id.R;

public abstract class BaseDialogFragment extends DialogFragment {
    public final long enterDuration;
    public final long exitDuration;

    @CallSuper
    public void animateDismiss() {
        View view = this.getView();
        if(view != null) {
            ViewPropertyAnimator animate = view.animate();
            animate.setDuration(this.getExitDuration());
            animate.setInterpolator(Interpolators.dialogFade);
            animate.alpha(0.0F);
            animate.setListener(new DismissListener(this));
            animate.start();
        } else {
            (new DismissDialogAction(this)).invoke();
        }

    }

    public abstract void clearViews();

    /**
     * Subclasses can override this to change only the length of the dismiss fade.
     */
    public long getExitDuration() {
        return this.exitDuration;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NO_TITLE, R.style.SupercellIdTheme);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = this.getDialog();
        Window window = dialog.getWindow();
        if(window != null) {
            if(Build.VERSION.SDK_INT >= 21) {
                // FLAG_TRANSLUCENT_STATUS
                window.clearFlags(67108864);
            }

            FragmentActivity activity = this.getActivity();
            // Only a host that ActivityHelper reports as fullscreen gets these flags on the dialog
            // window.
            if(activity != null && ActivityHelper.isFullscreen(activity)) {
                // FLAG_FULLSCREEN | FLAG_NOT_TOUCH_MODAL
                window.addFlags(1056);
            }
        }

        View view = this.getView();
        if(view != null) {
            // Starting at alpha 0 keeps the view from being drawn at full opacity before its
            // fade-in.
            view.setAlpha(0.0F);
            ViewPropertyAnimator animator = view.animate();
            animator.setDuration(this.enterDuration);
            animator.setInterpolator(Interpolators.dialogFade);
            animator.alpha(1.0F);
            animator.start();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViews();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = this.getActivity();
        if(activity == null) {
            // A dialog can only be built while the fragment is attached to an activity.
            throw new NullPointerException();
        }

        int theme = this.getTheme();
        return new BaseDialog(this, activity, theme);
    }

    private void superDismiss() {
        super.dismiss();
    }

    /**
     * Static bridge that lets DismissDialogAction reach the superclass dismiss without going
     * through animateDismiss again.
     */
    public static final void dismissSuper(BaseDialogFragment fragment) {
        fragment.superDismiss();
    }

    public BaseDialogFragment() {
        this.enterDuration = 300L;
        this.exitDuration = 150L;
    }
}
