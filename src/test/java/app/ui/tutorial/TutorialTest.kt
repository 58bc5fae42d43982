package app.ui.tutorial

import android.os.Looper
import android.support.v4.view.ViewPager
import android.view.View
import com.sellerex.id.IdConfiguration
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.SupercellIdDelegate
import com.sellerex.id.TestDelegate
import com.sellerex.id.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TutorialTest {
    private var complete = false
    private val delegate = object : SupercellIdDelegate by TestDelegate(IdConfiguration("game", "test", "", hasGameAccountToken = true)) {
        override fun isTutorialComplete() = complete
        override fun setTutorialComplete() {
            complete = true
        }
    }

    @Test
    fun tutorialShowsItsPagesUntilSkipped() {
        SupercellId.setupWithDelegate(RuntimeEnvironment.getApplication(), delegate)
        SupercellId.preload()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertEquals(BackStackEntry(true), activity.getBackStackEntries().last())
        assertEquals(4, activity.findViewById<ViewPager>(R.id.pager)!!.adapter!!.count)

        activity.findViewById<View>(R.id.skip_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(complete)
        assertFalse(activity.getBackStackEntries().any { it is BackStackEntry })
    }
}
