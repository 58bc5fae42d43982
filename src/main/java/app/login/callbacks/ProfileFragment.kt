/*
 * Shows the profile pages in a tabbed pager and keeps its own tab bar in step with the tab bar of
 * a companion TopAreaFragment, which it finds by a tag passed in its arguments. Once the activity
 * exists, it sets the adapter, hands the pager to the top area and wires and styles its local
 * tabs. When the view state is restored, a tab stored by the top area overrides the pager's page,
 * and then both tab bars are highlighted. Before the view is destroyed, the top area's tabs are
 * re-attached with no pager.
 */
package app.login.callbacks

import android.os.Bundle
import android.support.v4.view.RtlViewPager
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.attachTabs
import app.childViews
import app.error.TransitionFragment
import app.selectTab
import com.sellerex.id.R

internal class ProfileFragment : TransitionFragment() {
    /**
     * The pager is looked up on every access, so it is only usable while the view exists; a null
     * lookup fails the cast to the non-null type.
     */
    internal val pager: ViewPager
        get() = view?.findViewById<RtlViewPager>(R.id.tabPager) as ViewPager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_profile, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        pager.adapter = ProfilePagerAdapter(childFragmentManager)
        getTopAreaFragment()?.attachPager(pager)

        view?.findViewById<LinearLayout>(R.id.tabBarView)?.let { tabBarView ->
            val tabViews = tabBarView.childViews
            // The first tab gets the start background and the last gets the end background; with
            // three tabs, index 1 keeps its own. With a single tab, only the start background
            // applies, because `when` takes the first matching branch.
            tabViews.forEachIndexed { i, view ->
                when {
                    i == 0 -> view.setBackgroundResource(R.drawable.tab_button_start)
                    i == tabViews.size - 1 -> view.setBackgroundResource(R.drawable.tab_button_end)
                }
            }

            attachTabs(context, tabViews, pager, TabReselectHandler(this))
        }
    }

    override fun onDestroyView() {
        getTopAreaFragment()?.attachPager(null)
        super.onDestroyView()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // A tab left in the top area's selectedTab (restored in its onCreate) wins over the
        // pager's own restored page. It is cleared right after, so it is applied only once.
        getTopAreaFragment()?.selectedTab?.let { selectedTab ->
            pager.currentItem = selectedTab
        }
        getTopAreaFragment()?.selectedTab = null
        getTopAreaFragment()?.let { topAreaFragment ->
            val topViewPagerSelectedTab = pager.currentItem
            topAreaFragment.view?.findViewById<LinearLayout>(R.id.topAreaTabBarView)?.let { tabBarView ->
                val tabViews = tabBarView.childViews
                selectTab(topAreaFragment.context, tabViews, topViewPagerSelectedTab)
            }
        }

        // update tab bar visual state
        view?.findViewById<LinearLayout>(R.id.tabBarView)?.let { tabBarView ->
            val viewPagerSelectedTab = pager.currentItem
            selectTab(context, tabBarView.childViews, viewPagerSelectedTab)
        }
    }

    /**
     * The tag comes from the "topAreaFragmentTag" argument; if no fragment carries it, or that
     * fragment is not a TopAreaFragment, this returns null and every top-area step is skipped.
     */
    private fun getTopAreaFragment(): TopAreaFragment? = fragmentManager?.findFragmentByTag(arguments?.getString("topAreaFragmentTag")) as? TopAreaFragment
}
