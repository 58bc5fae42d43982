/*
 * Opens the region picker from the phone tab of the login flow and checks its list, its search
 * filter, the row format, the choice it returns to the phone tab, and its fast scroller. Each test
 * calls openPicker first, because that is where phoneTab is set. The list mixes letter headers
 * with region rows, and rows() reads whichever title view each row has.
 */
package app.error

import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.auth.phone.EmailEntryStep
import app.auth.phone.PhoneEntryFragment
import app.auth.phone.SmsCodeStep
import app.childViews
import app.requireView
import com.sellerex.id.R
import com.sellerex.id.view.FastScroll
import com.sellerex.titan.TestGame
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RegionPickerTest {
    private val game = TestGame()
    /**
     * Set by openPicker; being lateinit, it throws if read before that call.
     */
    private lateinit var phoneTab: Fragment

    @After
    fun close() = game.close()

    /** The login flow's phone tab (SMS on) opens the picker from its region button. */
    private fun openPicker(): RegionListDialogFragment {
        // The phone tab used below is only reached here with SMS enabled.
        game.flags(smsEnabled = true)
        game.openWindow("login")
        game.click(game.fragment<EmailEntryStep>().requireView().findViewById(R.id.okButton)!!)
        // The tab bar's first child holds the tab buttons; its child 1 is the phone tab.
        val tabs = game.fragment<SmsCodeStep>().requireView().findViewById<ViewGroup>(R.id.tabBarView)!!.getChildAt(0) as ViewGroup
        game.click(tabs.getChildAt(1))
        phoneTab = game.fragment<PhoneEntryFragment>()
        game.click(phoneTab.requireView().findViewById(R.id.phoneRegionButton)!!)
        // The fragment type is inferred from the return type, so this finds the picker that has
        // just opened.
        return game.fragment()
    }

    @Test
    fun itListsRegionsWithTheCurrentPinnedFiltersShowsFlagsAndReturnsTheChoice() {
        val picker = openPicker()
        val list = picker.requireView().findViewById<RecyclerView>(R.id.list)!!
        // Header rows have region_header_title and region rows have region_name; a row with
        // neither fails the test on !!. Only laid-out child views are read, so the lists show what
        // is visible, not the whole adapter.
        val rows = { list.childViews.map { (it.findViewById<TextView>(R.id.region_name) ?: it.findViewById(R.id.region_header_title))!!.text.toString() } }
        // This device's region is pinned above the letter groups.
        assertEquals(listOf("United States", "United States", "A", "Afghanistan"), rows().take(4))

        // The lowercase "finl" leaves only Finland, so the filter does not need the exact case.
        game.type(picker.requireView().findViewById<EditText>(R.id.searchField)!!, "finl")
        assertEquals(listOf("Finland"), rows())
        val row = list.getChildAt(0)
        // The code is wrapped in Unicode left-to-right embedding and pop-directional marks, so
        // "(+358)" keeps its order even inside right-to-left text.
        assertEquals("\u202A(+358)\u202C", row.findViewById<TextView>(R.id.region_country_code)!!.text.toString())
        // Its flag is cut from regionFlags.png.
        assertTrue(row.findViewById<ImageView>(R.id.region_flag)!!.drawable is BitmapDrawable)

        game.click(row)
        // The phone tab shows the bare "+358" without the marks or parentheses, and the picker has
        // been closed, leaving no "regionList" fragment in the phone tab's child manager.
        assertEquals("+358", phoneTab.requireView().findViewById<TextView>(R.id.region_code)!!.text.toString())
        assertNull(phoneTab.childFragmentManager.findFragmentByTag("regionList"))
    }

    @Test
    fun draggingTheFastScrollerScrollsAndNamesThePlace() {
        val picker = openPicker()
        val fastScroll = picker.requireView().findViewById<FastScroll>(R.id.fastscroll)!!
        val list = picker.requireView().findViewById<RecyclerView>(R.id.list)!!
        val bubble = fastScroll.findViewById<View>(R.id.fastscroll_bubble)!!
        // Each event lands one pixel inside the scroller's right edge, and the test idles after it
        // so the list scroll and the bubble have settled before it asserts.
        val touch = { action: Int, y: Float ->
            val now = SystemClock.uptimeMillis()
            fastScroll.dispatchTouchEvent(MotionEvent.obtain(now, now, action, fastScroll.width - 1f, y, 0))
            game.idle()
        }
        touch(MotionEvent.ACTION_DOWN, 0f)
        // A drag from the top to the full height must scroll to the last adapter position; for
        // example, 250 items means position 249 is the last one visible.
        touch(MotionEvent.ACTION_MOVE, fastScroll.height.toFloat())
        val last = list.adapter!!.itemCount - 1
        assertEquals(last, (list.layoutManager as LinearLayoutManager).findLastVisibleItemPosition())
        assertEquals(View.VISIBLE, bubble.visibility)
        // The last item is a region row, not a header, so the cast holds, and the bubble shows
        // that region's name.
        val lastRegion = (picker.regionAdapter!!.getItem(last) as RegionListDialogFragment.RegionListItem.RegionItem).region
        assertEquals(lastRegion.name, fastScroll.findViewById<TextView>(R.id.fastscroll_bubble_button)!!.text.toString())

        touch(MotionEvent.ACTION_UP, fastScroll.height.toFloat())
        // Releasing hides the bubble as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, bubble.visibility)
    }
}
