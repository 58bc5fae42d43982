/*
 * Confirm-button handler for the dialog that forgets a saved account. It disables the button, logs
 * an analytics event and asks the singleton to forget the account by its id and email. It then
 * updates the main activity's profile list: with more than one row it collapses the row at the
 * stored index, and otherwise it pushes a new navigation entry. It finishes by playing the
 * popup-close sound, then fading out and dismissing the dialog the same way CancelClickListener
 * does.
 */
package app.ui.profile;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

import app.ActivityHelper;
import app.analytics.Analytics;
import app.animation.Interpolators;
import app.sound.SoundEffect;
import app.error.DismissDialogAction;
import app.error.DismissListener;
import app.error.NavEntry;
import app.auth.phone.Entry;

import com.sellerex.id.IdAccount;
import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.ExpandableFrameLayout;
import com.sellerex.id.view.WidthAdjustingMultilineButton;


public final class OkClickListener implements View.OnClickListener {
    public final IdAccount account;
    public final Integer accountIndex;
    public final ConfirmDialogFragment dialog;

    public OkClickListener(ConfirmDialogFragment confirmDialogFragment, IdAccount idAccount, Integer num) {
        this.dialog = confirmDialogFragment;
        this.account = idAccount;
        this.accountIndex = num;
    }

    @Override
    public final void onClick(View view) {
        WidthAdjustingMultilineButton widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) this.dialog.findCachedViewById(R.id.okButton);
        widthAdjustingMultilineButton.setEnabled(false);
        Analytics.trackEvent(SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics, "Saved Credentials", "click",
                "Confirm forget saved credentials", null, false, 24);
        IdAccount idAccount = this.account;
        if (idAccount != null) {
            SupercellId.INSTANCE.forgetAccount$supercellId_release(idAccount.getSupercellId(), idAccount.getEmail());
        }
        Integer num = this.accountIndex;
        if (num != null) {
            int intValue = num.intValue();
            MainActivity activity = ActivityHelper.getMainActivity(this.dialog);
            if (activity != null) {
                LinearLayout linearLayout = (LinearLayout) activity.findViewById(R.id.profileList);
                if (linearLayout != null) {
                    // The row count is read before any row is removed. For example, with two rows
                    // and index 1 the second row is collapsed, while with a single row a new entry
                    // is pushed instead.
                    if (linearLayout.getChildCount() > 1) {
                        view = linearLayout.getChildAt(intValue);
                        if (view != null) {
                            // A child that is not an ExpandableFrameLayout is left untouched.
                            ExpandableFrameLayout expandableFrameLayout = (ExpandableFrameLayout) (!(view instanceof ExpandableFrameLayout) ? null : view);
                            if (expandableFrameLayout != null) {
                                // The listener is registered before setExpanded starts the
                                // collapse, so it is already in place when the row changes state.
                                expandableFrameLayout.setOnStateChangeListener(new RowCollapseListener(expandableFrameLayout, linearLayout));
                                expandableFrameLayout.setExpanded(false, true);
                            }
                        }
                    } else {
                        activity.pushEntries(new NavEntry[]{new Entry(null, null, null, 7, null)});
                    }
                }
            }
        }
        SupercellId.INSTANCE.getSharedServices$supercellId_release().soundPlayer.play(SoundEffect.POPUP_CLOSE);
        ConfirmDialogFragment confirmDialogFragment = this.dialog;
        // Without a root view, the dialog is dismissed at once instead of faded.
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
