package app.error

import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import app.ActivityHelper
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.TestDelegate
import nl.komponents.kovenant.android.startKovenant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NavigationTest {

    class PickerHost : FragmentActivity(), RegionListDialogFragment.RegionSelectionListener {
        val picked = ArrayList<String>()
        override fun onRegionSelected(regionCode: String) {
            picked.add(regionCode)
        }
    }

    /** Runs the main looper (animations, kovenant UI callbacks) until the condition holds. */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(10)
        }
    }

    private fun activityWithAreas(): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity).apply {
            for (id in intArrayOf(R.id.top_area, R.id.bottom_area, R.id.nav_area)) {
                addView(FrameLayout(activity).also { it.id = id })
            }
        })
        return activity
    }

    @Test
    fun pushDetachesTheEntryBelowAndSetStackRemovesTheDroppedOne() {
        startKovenant()
        val fm = activityWithAreas().supportFragmentManager
        val first = MaintenanceStep()
        val second = MaintenanceStep()
        var pageChanges = 0
        val navigator = FragmentNavigator(false, fm, { pageChanges++ }, first)
        assertTrue(fm.findFragmentByTag(first.toString()) is MaintenanceFragment)
        assertTrue(fm.findFragmentByTag(first.describeTopArea(false)) is TopAreaFragment)

        navigator.push(second)
        idleUntil { !navigator.animating }
        assertFalse(navigator.animating)
        assertTrue(fm.findFragmentByTag(first.toString())!!.isDetached)
        assertFalse(fm.findFragmentByTag(second.toString())!!.isDetached)
        // Both entries use the default nav tag, so one NavAreaFragment serves them.
        assertTrue(fm.findFragmentByTag(first.getFragmentTag(false)) is NavAreaFragment)

        navigator.setStack(first)
        idleUntil { !navigator.animating }
        assertNull(fm.findFragmentByTag(second.toString()))
        assertFalse(fm.findFragmentByTag(first.toString())!!.isDetached)
        assertEquals(listOf(first), navigator.entries)
        assertEquals(2, pageChanges)
    }

    @Test
    fun regionPickerPinsTheCurrentRegionFiltersAndReportsThePick() {
        SupercellId.setupWithDelegate(RuntimeEnvironment.getApplication(), TestDelegate())
        val host = Robolectric.buildActivity(PickerHost::class.java).setup().get()
        val picker = RegionListDialogFragment.newInstance("FI", "SE", 600, 800)
        picker.show(host.supportFragmentManager, "regions")
        idleUntil { picker.view != null }
        val list = picker.view!!.findViewById<RecyclerView>(R.id.list)!!
        val adapter = picker.regionAdapter!!

        val items = adapter.filteredItems
        assertEquals("Finland", (items[0] as RegionListDialogFragment.RegionListItem.PinnedRegionHeaderItem).title)
        assertEquals("FI", (items[1] as RegionListDialogFragment.RegionListItem.PinnedRegionItem).region.code)
        assertEquals("A", (items[2] as RegionListDialogFragment.RegionListItem.RegionHeaderItem).title)

        // Searching drops the headers and the pinned group and matches anywhere in the name.
        picker.view!!.findViewById<EditText>(R.id.searchField)!!.setText("INLAN")
        assertEquals(listOf("FI"), adapter.filteredItems.map { (it as RegionListDialogFragment.RegionListItem.RegionItem).region.code })

        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 600, 800)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("\u202A(+358)\u202C", row.findViewById<TextView>(R.id.region_country_code)!!.text.toString())
        // SE is the selected region, so Finland's row has no mark.
        assertEquals(View.GONE, row.findViewById<View>(R.id.region_selected)!!.visibility)
        row.performClick()
        assertEquals(listOf("FI"), host.picked)
        idleUntil { host.supportFragmentManager.findFragmentByTag("regions") == null }
        assertNull(host.supportFragmentManager.findFragmentByTag("regions"))
    }

    @Test
    fun topAreaSizeIsClampedAndFlowTitlesFollowProgress() {
        ActivityHelper.density = 1f
        // 45% of the space, between 180 and space - 300; the lower bound wins when they cross.
        assertEquals(450, NavEntry.calculator.computeAreaOffset(1000, 0, 0))
        assertEquals(200 + 20, NavEntry.calculator.computeAreaOffset(520, 20, 0))
        assertEquals(180, NavEntry.calculator.computeAreaOffset(300, 0, 0))

        val activity = activityWithAreas()
        val top = FlowTopAreaFragment()
        activity.supportFragmentManager.beginTransaction().add(R.id.top_area, top).commitNow()
        val titles = listOf(R.id.flowProgressTitle0, R.id.flowProgressTitle1, R.id.flowProgressTitle2).map { top.view!!.findViewById<TextView>(it)!! }
        top.setProgress(2.6f)
        assertEquals(listOf(0.5f, 0.5f, 1f), titles.map { it.alpha })
        // Pages 0 and 1 both show the first title.
        top.setProgress(0.4f)
        assertEquals(listOf(1f, 0.5f, 0.5f), titles.map { it.alpha })
    }
}
