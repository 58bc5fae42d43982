package app.error;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import com.sellerex.id.SupercellId;

/**
 * Ends the dismiss animation: once the panel has slid out and the dimmer faded, the window is
 * closed through SupercellId.dismiss.
 */
public final class HidePanelAnimatorListener extends AnimatorListenerAdapter {
    public final DismissAnimatorFactory factory;
    public final ObjectAnimator content;
    public final ObjectAnimator dimmer;

    public HidePanelAnimatorListener(DismissAnimatorFactory factory, ObjectAnimator content, ObjectAnimator dimmer) {
        this.factory = factory;
        this.content = content;
        this.dimmer = dimmer;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        SupercellId.INSTANCE.dismiss(this.factory.activity);
    }
}
