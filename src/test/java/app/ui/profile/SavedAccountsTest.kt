package app.ui.profile

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.auth.phone.Entry
import com.sellerex.id.IdAccount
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
import java.time.Duration

/** The saved-accounts screen MainActivity opens when the game has accounts but no session. */
@RunWith(RobolectricTestRunner::class)
class SavedAccountsTest {
    private val delegate = TestDelegate().apply {
        accounts = arrayOf(
            IdAccount("id-a", "token-a", email = "a@example.com"),
            IdAccount("id-b", "token-b", phone = "+41446681800", playerId = "#B2"),
            IdAccount("id-c", "", email = "c@example.com", error = "expired")
        )
    }
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        SupercellId.setupWithDelegate(RuntimeEnvironment.getApplication(), delegate)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private val rows: List<View>
        get() = activity.findViewById<LinearLayout>(R.id.profileList)!!.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id)!!

    private fun forget(row: View) {
        row.findViewById<View>(R.id.deleteAccountButton)!!.performClick()
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("popupDialog") as ConfirmDialogFragment
        dialog.findCachedViewById(R.id.okButton)!!.performClick()
        idle()
    }

    @Test
    fun forgottenAccountsLeaveTheList() {
        assertEquals(listOf("a@example.com", "\u202a+41 44 668 18 00\u202c", "c@example.com"), rows.map { text(it, R.id.accountEmailView).text.toString() })
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), rows.map { text(it, R.id.accountPlayerIdView).visibility })

        val (first, second, last) = rows
        forget(first)
        assertEquals(listOf(second, last), rows)
        // The last row was created third; it is now the second and must still be the one removed.
        forget(last)
        assertEquals(listOf(second), rows)
    }

    @Test
    fun savedAccountLogsInOrFallsBackToLogin() {
        rows[2].findViewById<View>(R.id.profileAccountView)!!.performClick()
        idle()
        val login = activity.getBackStackEntries().last()
        assertTrue(login is Entry && login.preFillEmail == "c@example.com")

        rows[0].findViewById<View>(R.id.profileAccountView)!!.performClick()
        assertTrue(activity.isFinishing)
        assertTrue("windowDidDismiss" in delegate.calls)
    }

    @Test
    fun anotherIdOpensTheLoginFlow() {
        activity.findViewById<View>(R.id.loginWithAnotherIdButton)!!.performClick()
        idle()
        assertTrue(activity.getBackStackEntries().last() is Entry)
    }
}
