package app.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.sellerex.id.R;
import com.sellerex.id.view.FastScroll;

/**
 * End of the bubble's fade-out: the bubble becomes INVISIBLE, which the next drag checks before
 * fading it in again, and the fast scroller forgets the animator.
 */
public final class BubbleAnimatorListener extends AnimatorListenerAdapter {
    public final FastScroll fastScroll;

    public BubbleAnimatorListener(FastScroll fastScroll) {
        this.fastScroll = fastScroll;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.fastScroll.findCachedViewById(R.id.fastscroll_bubble).setVisibility(View.INVISIBLE);
        FastScroll.clearBubbleAnimator(this.fastScroll, (ObjectAnimator) animation);
    }
}
