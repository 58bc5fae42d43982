/*
 * Tests FragmentNavigator on a bare FragmentActivity that holds only the three area containers,
 * without the game harness. Pushing detaches the fragment of the entry below instead of removing
 * it. setStack removes fragments of entries that are no longer in the stack and attaches the kept
 * one again. The page-change callback runs once per push and once per setStack. Kovenant is
 * started first, because idleUntil runs its UI callbacks on the main looper.
 */
package app.error

import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.widget.FrameLayout
import com.sellerex.id.R
import nl.komponents.kovenant.android.startKovenant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NavigationTest {

    /** Runs the main looper (animations, kovenant UI callbacks) until the condition holds. */
    private fun idleUntil(condition: () -> Boolean) {
        // Gives up to 100 rounds of 100 ms of looper time, with a short real sleep so background
        // work can post back. It returns quietly if the condition never holds, so callers assert
        // the condition again afterwards.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(10)
        }
    }

    private fun activityWithAreas(): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity).apply {
            // The top, bottom and nav containers that the navigator's fragments are placed into.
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
        // Building the navigator shows the first entry at once: its fragments can be found by tag
        // without idling, the main one by the entry's toString() and the top one by
        // describeTopArea.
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
        // One change for the push and one for setStack; the first entry given to the constructor
        // adds none.
        assertEquals(2, pageChanges)
    }
}
