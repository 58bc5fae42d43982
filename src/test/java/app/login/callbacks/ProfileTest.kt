package app.login.callbacks

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewAnimator
import com.sellerex.id.IdAccount
import com.sellerex.id.IdConfiguration
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.TestDelegate
import com.sellerex.id.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The profile MainActivity opens for a game signed in with an account that has a profile. No server answers. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val delegate = TestDelegate(IdConfiguration("game", "prod", "", hasGameAccountToken = true)).apply {
        currentAccount = IdAccount("id-a", "token-a", email = "a@example.com", canShowProfile = true)
    }
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        // The games of the last answer, cached: "b" is connected, "a" has no store link.
        context.getSharedPreferences("SupercellIdSystems", Context.MODE_PRIVATE).edit()
            .putString("connectedSystems", """[{"system":"b"}]""")
            .putString("availableSystems", """[{"system":"c","systemLocalizedName":"Crow","appStoreLinks":{"android":"https://store/c"}},
                {"system":"a","systemLocalizedName":"Ant"},{"system":"b","systemLocalizedName":"Bee"}]""")
            .commit()
        SupercellId.setupWithDelegate(context, delegate)
        val game = Robolectric.buildActivity(Activity::class.java).setup().get()
        SupercellId.present(game, null)
        activity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(game).nextStartedActivity).setup().get()
        settle()
    }

    /** Lets the background tasks finish and their UI callbacks run. */
    private fun settle() = repeat(40) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun topAreaAndCachedGames() {
        assertEquals("a@example.com", text(activity.findViewById(R.id.top_area)!!, R.id.emailTextView))
        val games = activity.findViewById<LinearLayout>(R.id.connectedGamesView)!!
        val rows = (0 until games.childCount).map { games.getChildAt(it) }.filter { it.tag === ConnectedGamesFragment.rowTag }
        // Connected first, then by name; the game without a store link is listed all the same.
        assertEquals(listOf("Bee", "Ant", "Crow"), rows.map { text(it, R.id.systemNameLabel) })
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.installButton)!!.visibility })
        assertEquals(2, games.childCount - rows.size)
    }

    @Test
    fun settingsErrorShowsInPlace() {
        activity.findViewById<ViewPager>(R.id.tabPager)!!.currentItem = 1
        settle()
        val error = activity.findViewById<TextView>(R.id.profileSubscriptionsErrorTextView)!!
        assertEquals("error_generic_description", error.text.toString())
        assertEquals(error, activity.findViewById<ViewAnimator>(R.id.profileSubscriptionsViewAnimator)!!.currentView)
    }

    @Test
    fun logoutAsksThenLogsOut() {
        activity.findViewById<ViewPager>(R.id.tabPager)!!.currentItem = 1
        settle()
        activity.findViewById<View>(R.id.logoutButton)!!.performClick()
        settle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("popupDialog") as ConfirmDialogFragment
        dialog.getCachedView(R.id.okButton)!!.performClick()
        assertTrue("logOut" in delegate.calls)
        assertTrue(activity.isFinishing)
    }
}
