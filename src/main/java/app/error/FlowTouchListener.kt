package app.error

import android.view.MotionEvent
import android.view.View
import app.ActivityHelper

/**
 * Touches on the flow's top area hide the keyboard and stop there, so they never reach the views
 * behind it.
 */
class FlowTouchListener(private val fragment: FlowTopAreaFragment) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            fragment.activity?.let { ActivityHelper.hideKeyboard(it) }
        }
        return true
    }
}
