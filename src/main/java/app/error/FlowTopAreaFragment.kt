/*
 * Shows three localized phase titles above a phase indicator bar at the top of a flow. newInstance
 * stores the title keys in the arguments, and onCreateView applies them; a missing key leaves the
 * layout's own text. setProgress turns a fractional position into a highlighted title and a bar
 * fill. Every view lookup in setProgress is null-safe, so calling it before the view exists does
 * nothing.
 */
package app.error

import android.os.Bundle
import android.support.annotation.CallSuper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.localization.Localizer
import com.sellerex.id.R
import com.sellerex.id.view.FlowPhaseIndicator

class FlowTopAreaFragment: TransitionFragment() {
    override fun clearViews() {
    }

    fun setProgress(progress: Float) {
        // Shifts progress down by one and clamps it to 0..2: progress 2.6 gives 1.6 and progress
        // 0.4 gives 0.
        val coercedProgress = Math.max(0f, Math.min(progress - 1f, 2f)).toDouble()

        // Rounds half up: 1.6 and 1.5 both select title 2, while 1.4 selects title 1.
        val currentlySelectedTab = Math.round(coercedProgress).toInt()

        view?.findViewById<TextView>(R.id.flowProgressTitle0)?.alpha = if (currentlySelectedTab == 0) 1f else 0.5f
        view?.findViewById<TextView>(R.id.flowProgressTitle1)?.alpha = if (currentlySelectedTab == 1) 1f else 0.5f
        view?.findViewById<TextView>(R.id.flowProgressTitle2)?.alpha = if (currentlySelectedTab == 2) 1f else 0.5f
        // Halving maps 0..2 onto 0..1, so 1.6 fills the bar to 0.8.
        view?.findViewById<FlowPhaseIndicator>(R.id.flowProgressBar)?.setProgress((coercedProgress / 2).toFloat())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_flow_top_area, container, false)
        (arguments?.getString("title0"))?.let {
            Localizer.setLocalizedText(view.findViewById<TextView>(R.id.flowProgressTitle0)!!, it)
        }

        (arguments?.getString("title1"))?.let {
            Localizer.setLocalizedText(view.findViewById<TextView>(R.id.flowProgressTitle1)!!, it)
        }

        (arguments?.getString("title2"))?.let {
            Localizer.setLocalizedText(view.findViewById<TextView>(R.id.flowProgressTitle2)!!, it)
        }

        return view
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnTouchListener(FlowTouchListener(this))
    }

    companion object {
        @JvmStatic
        fun newInstance(title0: String, title1: String, title2: String): FlowTopAreaFragment {
            val fragment = FlowTopAreaFragment()
            // Reuses any existing arguments bundle; a freshly constructed fragment has none, so a
            // new Bundle is created.
            val b = fragment.arguments
            val args =  b ?: Bundle()
            args.putString("title0", title0)
            args.putString("title1", title1)
            args.putString("title2", title2)
            fragment.arguments = args
            return fragment
        }
    }
}
