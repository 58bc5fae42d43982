package app.error

import android.animation.ValueAnimator

class FloatAnimationListener(private val animator: ValueAnimator, private val owner: ShowStepAnimation) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Applies the animated alpha to the owner's fragment.
        owner.fragment.applyAlpha(animator.animatedValue as Float, owner.animated)
    }
}
