package com.sellerex.id.view

import android.os.Looper
import android.os.SystemClock
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.error.RegionListDialogFragment
import com.sellerex.id.IdAccount
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.TestDelegate
import com.sellerex.id.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The fast scroller of the region picker. */
@RunWith(RobolectricTestRunner::class)
class FastScrollTest {

    class PickerHost : Fragment(), RegionListDialogFragment.RegionSelectionListener {
        override fun onRegionSelected(regionCode: String) {}
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    @Test
    fun draggingTheThumbScrollsAndNamesThePosition() {
        val delegate = TestDelegate().apply { accounts = arrayOf(IdAccount("id-a", "token-a", email = "a@example.com")) }
        SupercellId.setupWithDelegate(RuntimeEnvironment.getApplication(), delegate)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The picker reports to its parent fragment, as on the phone login screen.
        val screen = PickerHost()
        activity.supportFragmentManager.beginTransaction().add(screen, "screen").commitNow()
        val picker = RegionListDialogFragment.newInstance(null, "CH", 600, 1000)
        picker.show(screen.childFragmentManager, "regions")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val root = picker.view!!
        val fastScroll = root.findViewById<FastScroll>(R.id.fastscroll)!!
        val list = root.findViewById<RecyclerView>(R.id.list)!!
        val adapter = list.adapter as RegionListDialogFragment.RegionListAdapter
        val right = fastScroll.width - 1f

        touch(fastScroll, MotionEvent.ACTION_DOWN, right, 0f)
        touch(fastScroll, MotionEvent.ACTION_MOVE, right, fastScroll.height.toFloat())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val last = adapter.getItem(adapter.itemCount - 1) as RegionListDialogFragment.RegionListItem.RegionItem
        assertEquals(adapter.itemCount - 1, (list.layoutManager as LinearLayoutManager).findLastVisibleItemPosition())
        assertEquals(last.region.name, fastScroll.findViewById<TextView>(R.id.fastscroll_bubble_button)!!.text.toString())
        assertEquals(View.VISIBLE, fastScroll.findViewById<View>(R.id.fastscroll_bubble)!!.visibility)
        assertTrue(fastScroll.findViewById<View>(R.id.fastscroll_thumb)!!.y > 0f)

        touch(fastScroll, MotionEvent.ACTION_UP, right, fastScroll.height.toFloat())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.INVISIBLE, fastScroll.findViewById<View>(R.id.fastscroll_bubble)!!.visibility)
    }
}
