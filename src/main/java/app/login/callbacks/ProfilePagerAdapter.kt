/*
 * Supplies the profile pager's two pages, in order, from the ConnectedGamesProvider and
 * ProfileProvider factories; getItem invokes the factory at the requested position.
 */
package app.login.callbacks

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import app.error.TabSelectionFragment

internal class ProfilePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private val pageFactories: Array<() -> TabSelectionFragment> = arrayOf(ConnectedGamesProvider.INSTANCE, ProfileProvider.INSTANCE)

    override fun getCount(): Int = pageFactories.size
    override fun getItem(position: Int): Fragment = pageFactories[position]()
}
