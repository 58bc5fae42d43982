/*
 * On each frame, shifts the content view sideways by its own width times the animated fraction,
 * then tells the root layout the content moved.
 */
package app.error

import android.animation.ValueAnimator
import android.view.View
import android.widget.FrameLayout
import com.sellerex.id.R
import com.sellerex.id.view.RootFrameLayout

class ContentWidthAnimationListener(private val host: ShowPanelAction) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val content = host.activity.findViewById<FrameLayout>(R.id.content)!!
        val width = content.width
        // A zero width means the view is not measured yet, so its visibility is left unchanged and
        // its offset is 0.
        if (width > 0) {
            content.visibility = View.VISIBLE
        }
        content.translationX = width * (animation.animatedValue as Float)

        host.activity.findViewById<RootFrameLayout>(R.id.root_layout)!!.onContentPositionChanged()
    }
}
