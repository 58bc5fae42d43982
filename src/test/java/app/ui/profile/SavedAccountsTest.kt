/*
 * Builds saved accounts through TestGame and opens the window on the saved-accounts screen. The
 * tests then drive the screen through its rows: picking an account, forgetting accounts, opening
 * an expired account and using the other-ID button. Rows are read again from the profile list on
 * each access, and forget confirms each removal in the popup dialog.
 */
package app.ui.profile

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.auth.phone.Entry
import com.sellerex.id.IdAccount
import com.sellerex.id.R
import com.sellerex.id.ui.MainActivity
import com.sellerex.titan.TestGame
import com.sellerex.titan.engine.TitanEngineAccounts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The saved-accounts screen the engine opens when it holds accounts and no game account token. */
@RunWith(RobolectricTestRunner::class)
class SavedAccountsTest {
    private val game = TestGame()

    @After
    fun close() = game.close()

    private lateinit var window: MainActivity

    /**
     * Recomputed on every read, so after a removal it lists only the rows the list still holds.
     */
    private val rows: List<View>
        get() = window.findViewById<LinearLayout>(R.id.profileList)!!.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    private fun text(row: View) = row.findViewById<TextView>(R.id.accountEmailView)!!.text.toString()

    private fun forget(row: View) {
        game.click(row.findViewById(R.id.deleteAccountButton)!!)
        // The confirmation dialog is looked up by its tag, and the cast fails if it is not
        // showing.
        val dialog = window.supportFragmentManager.findFragmentByTag("popupDialog") as ConfirmDialogFragment
        game.click(dialog.findCachedViewById(R.id.okButton)!!)
    }

    @Test
    fun logsInWithASavedAccount() {
        game.account("a@example.com")
        val b = game.account(phone = "+41446681800")
        window = game.openWindow()
        assertEquals(listOf("a@example.com", "\u202a+41 44 668 18 00\u202c"), rows.map(::text))
        // Picking the second row makes its account the engine's current account and closes the
        // window.
        game.click(rows[1].findViewById(R.id.profileAccountView)!!)
        assertSame(b, TitanEngineAccounts.current)
        assertTrue(window.isFinishing)
        assertFalse(TitanEngineAccounts.windowOpen)
    }

    @Test
    fun forgetsAccountsAndTheirRows() {
        // Only the second of three accounts gets a player id, written back into the engine's list
        // at index 1, so only its row shows the player id view.
        val b = listOf("a", "b", "c").map { game.account("$it@example.com") }[1].copy(playerId = "#B2")
        TitanEngineAccounts.accounts[1] = b
        window = game.openWindow()
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), rows.map { it.findViewById<View>(R.id.accountPlayerIdView)!!.visibility })
        forget(rows[0])
        assertEquals(listOf("b@example.com", "c@example.com"), rows.map(::text))
        // The last row was created third; it is now the second and must still be the one removed.
        forget(rows[1])
        assertEquals(listOf("b@example.com"), rows.map(::text))
        // Forgetting a row also removes its account from the engine's list, leaving only b.
        assertEquals(listOf(b), TitanEngineAccounts.accounts)
    }

    @Test
    fun expiredAccountOpensTheLoginPrefilled() {
        // An account that carries an error opens the login step with the expired-login error and
        // with its email filled in.
        TitanEngineAccounts.accounts.add(IdAccount("id-c", "", "c@example.com", error = "expired"))
        window = game.openWindow()
        game.click(rows[0].findViewById(R.id.profileAccountView)!!)
        assertEquals("login_expired", game.errorKey())
        val login = window.getBackStackEntries().last()
        assertTrue(login is Entry && login.preFillEmail == "c@example.com")
    }

    @Test
    fun anotherIdOpensTheLoginFlow() {
        game.account("a@example.com")
        window = game.openWindow()
        game.click(window.findViewById(R.id.loginWithAnotherIdButton)!!)
        assertTrue(window.getBackStackEntries().last() is Entry)
    }
}
