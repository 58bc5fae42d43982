package app.error

import android.animation.ValueAnimator

class FloatAnimationListener(private val animator: ValueAnimator, private val owner: ShowStepAnimation) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Applies the animated alpha starting from the owner's bringToFront index.
        owner.owner.setAlphaOf(animator.animatedValue as Float, fromIndex = owner.bringToFront)
    }
}
