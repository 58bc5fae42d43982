/*
 * Confirmation dialog whose title, text and two button labels come from localization keys stored
 * in its arguments. onViewCreated fills in whichever keys are present, attaches
 * CancelClickListener and OkClickListener, giving the latter the account and index from the
 * arguments, and springs the container from 80% to full scale. View lookups go through a
 * per-fragment cache that onDestroyView and clearViews empty, so a new view hierarchy starts with
 * fresh lookups.
 */
package app.ui.profile;

import android.os.Bundle;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.error.BaseDialogFragment;
import app.localization.Localizer;

import com.sellerex.id.IdAccount;
import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.util.HashMap;


public final class ConfirmDialogFragment extends BaseDialogFragment {
    public static final ConfirmDialogFactory Companion = new ConfirmDialogFactory(null);
    /**
     * Maps a view id to the View found under the current root; it is created lazily by
     * findCachedViewById.
     */
    public HashMap viewCache;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, and clearing the cache stops later
        // lookups from returning them.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for id, or looks it up under getView() and caches it. Before a root
     * view exists it returns null and caches nothing. When findViewById finds nothing, null is
     * stored, which get() cannot tell apart from an absent key, so the lookup repeats on later
     * calls.
     */
    public final View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public final void clearViews() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_confirm_dialog, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Bundle arguments = getArguments();
        // Each key is optional; a missing key leaves the text from the layout unchanged.
        if (arguments != null) {
            String titleKey = arguments.getString("titleKey");
            if (titleKey != null) {
                TextView textView = (TextView) findCachedViewById(R.id.dialogTitleTextView);
                Localizer.setLocalizedText(textView, titleKey);
            }
        }
        arguments = getArguments();
        if (arguments != null) {
            String textKey = arguments.getString("textKey");
            if (textKey != null) {
                TextView textTextView = (TextView) findCachedViewById(R.id.dialogTextTextView);
                Localizer.setLocalizedText(textTextView, textKey);
            }
        }
        arguments = getArguments();
        if (arguments != null) {
            String okButtonKey = arguments.getString("okButtonKey");
            if (okButtonKey != null) {
                WidthAdjustingMultilineButton okButton = (WidthAdjustingMultilineButton) findCachedViewById(R.id.okButton);
                Localizer.setLocalizedText(okButton, okButtonKey);
            }
        }
        arguments = getArguments();
        if (arguments != null) {
            String cancelButtonKey = arguments.getString("cancelButtonKey");
            if (cancelButtonKey != null) {
                WidthAdjustingMultilineButton cancelButton = (WidthAdjustingMultilineButton) findCachedViewById(R.id.cancelButton);
                Localizer.setLocalizedText(cancelButton, cancelButtonKey);
            }
        }
        Bundle accountArguments = getArguments();
        // Without arguments both values are null, and OkClickListener then neither forgets an
        // account nor touches the profile list.
        IdAccount idAccount = accountArguments != null ? (IdAccount) accountArguments.getParcelable("account") : null;
        Bundle indexArguments = getArguments();
        // When the Bundle exists but lacks "accountIndex", getInt returns 0, so the index is
        // non-null whenever arguments are set.
        Integer accountIndex = indexArguments != null ? Integer.valueOf(indexArguments.getInt("accountIndex")) : null;
        ((WidthAdjustingMultilineButton) findCachedViewById(R.id.cancelButton)).setOnClickListener(new CancelClickListener(this));
        ((WidthAdjustingMultilineButton) findCachedViewById(R.id.okButton)).setOnClickListener(new OkClickListener(this, idAccount, accountIndex));
        LinearLayout dialogContainer = (LinearLayout) findCachedViewById(R.id.dialogContainer);
        // Starting at 0.8 lets the two springs below grow the container to 1.0. A damping ratio of
        // 0.3 is below 1, so the scale overshoots before settling.
        dialogContainer.setScaleX(0.8f);
        dialogContainer.setScaleY(0.8f);
        SpringAnimation springAnimation = new SpringAnimation(dialogContainer, SpringAnimation.SCALE_X, 1.0f);
        SpringForce spring = springAnimation.getSpring();
        spring.setDampingRatio(0.3f);
        spring = springAnimation.getSpring();
        spring.setStiffness(400.0f);
        springAnimation.start();
        // A second spring with the same damping and stiffness drives Y, so both axes move in step.
        springAnimation = new SpringAnimation(dialogContainer, SpringAnimation.SCALE_Y, 1.0f);
        spring = springAnimation.getSpring();
        spring.setDampingRatio(0.3f);
        spring = springAnimation.getSpring();
        spring.setStiffness(400.0f);
        springAnimation.start();
    }
}
