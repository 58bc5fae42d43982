/*
 * Shows a confirmation dialog whose title, body and two button labels are given as localization
 * keys. Factory.newInstance stores the keys in the fragment's arguments. onViewCreated reads them
 * back and sets the localized texts through getCachedView. It then attaches CancelClickListener
 * and OkClickListener to the buttons and springs the container from 80% to full size. The view
 * cache is only valid between onCreateView and onDestroyView, which empties it.
 */
package app.login.callbacks;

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

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConfirmDialogFragment extends BaseDialogFragment
{
    /**
     * Factory's constructor ignores its marker argument, so null is passed.
     */
    public static final Factory factory = new Factory(null);
    /**
     * Maps a view id, boxed as an Integer, to the View it found. It is created on first use and
     * emptied when the view is destroyed.
     */
    public HashMap viewCache;

    @Override
    public final void onDestroyView()
    {
        // The cache is cleared after the superclass has torn the view down. Otherwise a recreated
        // view would get views from the old, detached hierarchy.
        super.onDestroyView();
        this.clearViews();
    }

    /**
     * Returns the view with this id from the current root, looking it up once and caching it. It
     * returns null when the fragment has no view. A null result from findViewById is stored, but
     * it reads back as a miss, so that id is looked up again on the next call.
     */
    public final View getCachedView(int id)
    {
        if (this.viewCache == null)
        {
            this.viewCache = new HashMap<>();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null)
        {
            View root = this.getView();
            if (root == null)
            {
                return null;
            }

            view = root.findViewById(id);
            // The cache keeps views from this root only; onDestroyView clears it before a new root
            // can exist.
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public final void clearViews()
    {
        if (this.viewCache != null)
        {
            this.viewCache.clear();
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        return inflater.inflate(R.layout.fragment_confirm_dialog, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle)
    {
        // Each of the four keys is optional. A missing or null key leaves that view's text as the
        // layout defines it. For example, a null okButtonKey passed to newInstance skips the OK
        // label.
        Bundle arguments = this.getArguments();
        if (arguments != null)
        {
            String titleKey = arguments.getString("titleKey");
            if (titleKey != null)
            {
                TextView titleView = (TextView) this.getCachedView(R.id.dialogTitleTextView);
                Localizer.setLocalizedText(titleView, titleKey);
            }
        }

        arguments = this.getArguments();
        if (arguments != null)
        {
            String textKey = arguments.getString("textKey");
            if (textKey != null)
            {
                TextView textView = (TextView) this.getCachedView(R.id.dialogTextTextView);
                Localizer.setLocalizedText(textView, textKey);
            }
        }

        arguments = this.getArguments();
        if (arguments != null)
        {
            String okButtonKey = arguments.getString("okButtonKey");
            if (okButtonKey != null)
            {
                WidthAdjustingMultilineButton okButton = (WidthAdjustingMultilineButton) this.getCachedView(R.id.okButton);
                Localizer.setLocalizedText(okButton, okButtonKey);
            }
        }

        arguments = this.getArguments();
        if (arguments != null)
        {
            String cancelButtonKey = arguments.getString("cancelButtonKey");
            if (cancelButtonKey != null)
            {
                WidthAdjustingMultilineButton cancelButton = (WidthAdjustingMultilineButton) this.getCachedView(R.id.cancelButton);
                Localizer.setLocalizedText(cancelButton, cancelButtonKey);
            }
        }

        ((WidthAdjustingMultilineButton) this.getCachedView(R.id.cancelButton)).setOnClickListener(new CancelClickListener(this));
        ((WidthAdjustingMultilineButton) this.getCachedView(R.id.okButton)).setOnClickListener(new OkClickListener(this));
        // The container starts at 0.8 scale on both axes and springs back to 1.0.
        LinearLayout container = (LinearLayout) this.getCachedView(R.id.dialogContainer);
        container.setScaleX(0.8F);
        container.setScaleY(0.8F);
        // This constructor sets up a spring whose final position is 1.0, and getSpring returns
        // that spring. A damping ratio of 0.3 is below 1, so the scale overshoots and bounces
        // before it settles. A stiffness of 400 sets how fast that happens.
        SpringAnimation scaleXAnimation = new SpringAnimation(container, SpringAnimation.SCALE_X, 1.0F);
        SpringForce spring = scaleXAnimation.getSpring();
        spring.setDampingRatio(0.3F);
        spring = scaleXAnimation.getSpring();
        spring.setStiffness(400.0F);
        scaleXAnimation.start();
        // The Y spring has the same settings as the X spring, so both axes scale together.
        SpringAnimation scaleYAnimation = new SpringAnimation(container, SpringAnimation.SCALE_Y, 1.0F);
        spring = scaleYAnimation.getSpring();
        spring.setDampingRatio(0.3F);
        spring = scaleYAnimation.getSpring();
        spring.setStiffness(400.0F);
        scaleYAnimation.start();
    }

    public static final class Factory
    {
        public Factory(DefaultConstructorMarker marker)
        {
        }

        /**
         * Any key may be null; onViewCreated skips null keys. The keys are kept in the arguments
         * bundle, which the fragment keeps when it is recreated, so its labels can be set again
         * from the bundle.
         */
        public final ConfirmDialogFragment newInstance(String titleKey, String textKey, String okButtonKey, String cancelButtonKey)
        {
            ConfirmDialogFragment fragment = new ConfirmDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("titleKey", titleKey);
            bundle.putString("textKey", textKey);
            bundle.putString("okButtonKey", okButtonKey);
            bundle.putString("cancelButtonKey", cancelButtonKey);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
