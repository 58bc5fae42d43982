/*
 * Base for multi-page flows: pages come from getPages() factories through a FlowPagerAdapter on
 * the flowPager view, and a progress header is found by a tag stored in the arguments. The adapter
 * and page listener are attached in onActivityCreated, once the view exists. The instance is
 * retained across activity recreation while its views are rebuilt. When restored on page 0, it
 * resets the header progress and calls onPageSelected on the first page directly. The keyboard is
 * hidden when the fragment is destroyed.
 */
package app.error

import android.os.Bundle
import android.support.v4.view.FlowPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ActivityHelper
import app.requireView
import com.sellerex.id.R

/** A step of a flow: a page fragment told when it is selected. */
typealias FlowPage = ViewCacheFragment

abstract class FlowFragment: TransitionFragment() {
    abstract fun getPages(): Array<() -> FlowPage>

    /**
     * Keeps the keyboard up only when a view has focus and the predicate accepts it; with a null
     * predicate, or with nothing focused, it always hides.
     */
    fun dismissKeyboard(canIUseItPredicate: ((View) -> Boolean)?) {
        val focusedView = activity?.currentFocus
        if (focusedView != null) {
            if (canIUseItPredicate?.invoke(focusedView) ?: false)
                return
        }

        activity?.let { ActivityHelper.hideKeyboard(it) }
    }

    fun goToNextPage() {
        requireView().findViewById<FlowPager>(R.id.flowPager)!!.currentItem = requireView().findViewById<FlowPager>(R.id.flowPager)!!.currentItem + 1
    }

    /** The view with this id in the flow's layout; subclasses cache the lookup. */
    open fun findCachedView(id: Int): View? = view?.findViewById(id)

    protected fun getTopAreaFragment(): FlowTopAreaFragment? {
        // Yields null when the tag argument is missing or the tagged fragment is not a
        // FlowTopAreaFragment.
        return fragmentManager?.findFragmentByTag(arguments?.getString("topAreaFragmentTag")) as? FlowTopAreaFragment
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A new adapter and a new page listener are attached each time the activity is created
        // around the retained instance.
        val pages = FlowPagerAdapter(childFragmentManager, getPages())
        requireView().findViewById<FlowPager>(R.id.flowPager)!!.adapter = pages
        requireView().findViewById<FlowPager>(R.id.flowPager)!!.addOnPageChangeListener(PagerPageListener(this, pages))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun onDestroy() {
        dismissKeyboard(null)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this object, including its page factories, across configuration changes; only the
        // view is recreated.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_flow, container, false)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The first page is notified only if its weak reference is still set; otherwise nothing is
        // called.
        if (requireView().findViewById<FlowPager>(R.id.flowPager)!!.currentItem == 0) {
            // Reset the progress and notify the first page when restored on it
            getTopAreaFragment()?.setProgress(0f)
            (requireView().findViewById<FlowPager>(R.id.flowPager)!!.adapter as? FlowPagerAdapter)?.pageRefs?.get(0)?.get()?.onPageSelected()
        }
    }

    companion object {
        // Static accessor for the top area fragment
        @JvmStatic
        fun getTopArea(x: FlowFragment) = x.getTopAreaFragment()
    }
}
