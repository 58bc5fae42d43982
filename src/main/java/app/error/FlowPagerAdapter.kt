/*
 * Builds flow pages from factory lambdas for a FragmentPagerAdapter and records each instantiated
 * page by position as a weak reference, so the owning flow can reach a page without keeping it
 * alive.
 */
package app.error

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.ViewGroup
import java.lang.ref.WeakReference

class FlowPagerAdapter(fm: FragmentManager, val pages: Array<out () -> FlowPage>): FragmentPagerAdapter(fm) {
    val pageRefs = mutableMapOf<Int, WeakReference<FlowPage>>()

    override fun getItem(position: Int): Fragment {
        return pages[position].invoke()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // super may hand back a fragment the manager already holds instead of calling getItem, so
        // recording here covers both new and reattached pages.
        val page = super.instantiateItem(container, position) as FlowPage
        pageRefs[position] = WeakReference(page)
        return page
    }

    override fun getCount(): Int {
        return pages.size
    }
}
