/*
 * On view creation, fills the title, message and button text from the ApiError argument, wires the
 * OK button to ErrorOkClickListener and pops the content container in with spring scale
 * animations. On dismissal it walks the MainActivity's listener map and calls enableButtons on
 * each key, passing itself, so screens disabled while the error showed can react. The static
 * FACTORY builds instances that already carry their argument.
 */
package app.error;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ActivityHelper;
import app.localization.Localizer;
import app.util.ApiError;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Dialog that shows the ApiError stored under the "error" argument. Views are looked up through
 * cachedViews, which is valid for one view hierarchy only.
 */
public final class ErrorDialogFragment extends BaseDialogFragment {
    /**
     * Shared factory whose create puts the error under the "error" key onViewCreated expects.
     */
    public static final ErrorDialogFactory FACTORY = new ErrorDialogFactory(null);
    public HashMap cachedViews;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.cachedViews;
        // Cleared so views from the destroyed hierarchy are never returned for the next one.
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Bundle arguments = getArguments();
        // A missing bundle or error only skips the texts; the OK listener and the animation below
        // still run.
        if (arguments != null) {
            ApiError errorInfo = (ApiError) arguments.getParcelable("error");
            if (errorInfo != null) {
                TextView textView = (TextView) _$_findCachedViewById(R.id.errorTitleTextView);
                Localizer.setLocalizedText(textView, errorInfo.title);
                textView = (TextView) _$_findCachedViewById(R.id.errorTextTextView);
                Localizer.setLocalizedText(textView, errorInfo.text);
                WidthAdjustingMultilineButton widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) _$_findCachedViewById(R.id.errorOkButton);
                Localizer.setLocalizedText(widthAdjustingMultilineButton, errorInfo.buttonText);
            }
        }
        ((WidthAdjustingMultilineButton) _$_findCachedViewById(R.id.errorOkButton)).setOnClickListener(new ErrorOkClickListener(this));
        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.errorContainer);
        // Pop the container in from 80% size with a bouncy spring on both axes
        linearLayout.setScaleX(0.8f);
        linearLayout.setScaleY(0.8f);
        SpringAnimation scaleXAnimation = new SpringAnimation(linearLayout, SpringAnimation.SCALE_X, 1.0f);
        SpringForce scaleXSpring = scaleXAnimation.getSpring();
        // A damping ratio of 0.3 is below 1, so the scale overshoots 1.0 and oscillates before
        // settling; stiffness 400 sets how fast.
        scaleXSpring.setDampingRatio(0.3f);
        scaleXSpring = scaleXAnimation.getSpring();
        scaleXSpring.setStiffness(400.0f);
        scaleXAnimation.start();
        // A second spring with the same settings for Y, started right after X, so both axes grow
        // together and the container stays in proportion.
        SpringAnimation scaleYAnimation = new SpringAnimation(linearLayout, SpringAnimation.SCALE_Y, 1.0f);
        SpringForce scaleYSpring = scaleYAnimation.getSpring();
        scaleYSpring.setDampingRatio(0.3f);
        scaleYSpring = scaleYAnimation.getSpring();
        scaleYSpring.setStiffness(400.0f);
        scaleYAnimation.start();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        MainActivity activity = ActivityHelper.getMainActivity(this);
        if (activity != null) {
            // Each key in the activity's listener map is cast to LoginScreen, so the map must only
            // hold LoginScreen keys.
            Set keySet = activity.listeners.entrySet();
            Iterator it = keySet.iterator();
            while (it.hasNext()) {
                ((LoginScreen) ((Map.Entry) it.next()).getKey()).enableButtons(this);
            }
        }
    }

    @Override
    public void clearViews() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Cached lookup: returns the stored view, otherwise searches the root view and stores the
     * result; returns null uncached when there is no view.
     */
    public View _$_findCachedViewById(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(i));
        if (view == null) {
            view = getView();
            if (view == null) {
                return null;
            }
            view = view.findViewById(i);
            this.cachedViews.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        return layoutInflater.inflate(R.layout.fragment_error_dialog, viewGroup, false);
    }
}
