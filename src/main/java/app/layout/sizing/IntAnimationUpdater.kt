/*
 * Feeds each frame's Int value, read from the constructor's animator, into the controller's
 * updateHeight.
 */
package app.layout.sizing

import android.animation.ValueAnimator

class IntAnimationUpdater(private val animator: ValueAnimator, private val controller: BlueAreaBackground) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) = controller.updateHeight(animator.animatedValue as Int)

}
