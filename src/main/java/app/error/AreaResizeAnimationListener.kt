/*
 * On each animation frame, grows the top area from the content view's height toward the activity's
 * height offset and sets the bottom area's bottom margin to whatever height is left, so the two
 * always add up to that offset.
 */
package app.error

import android.animation.ValueAnimator
import android.widget.FrameLayout
import app.util.ViewUtils
import com.sellerex.id.R
import com.sellerex.id.ui.MainActivity
import kotlin.math.roundToInt

class AreaResizeAnimationListener(private val animator: ValueAnimator, private val host: ShowPanelAction) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // A null offset skips the frame, leaving both areas as they were.
        val totalHeight = MainActivity.getHeightOffset(host.activity) ?: return
        val originalTopHeight = host.activity.findViewById<FrameLayout>(R.id.content)!!.height
        // The fraction comes from the constructor's animator; for example, an offset of 1000,
        // content height 400 and fraction 0.5 give a top area of 700 px and a bottom margin of
        // 300.
        val topHeight = ((totalHeight - originalTopHeight) * (animator.animatedValue as Float) + originalTopHeight).roundToInt()

        host.activity.findViewById<FrameLayout>(R.id.top_area)!!.layoutParams.height = topHeight
        host.activity.findViewById<FrameLayout>(R.id.top_area)!!.requestLayout()

        ViewUtils.getMarginLayoutParams(host.activity.findViewById<FrameLayout>(R.id.bottom_area)!!)?.bottomMargin = totalHeight - topHeight
        host.activity.findViewById<FrameLayout>(R.id.bottom_area)!!.requestLayout()
    }
}
