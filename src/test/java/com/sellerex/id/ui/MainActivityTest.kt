package com.sellerex.id.ui

import android.view.View
import android.widget.TextView
import com.sellerex.id.IdPendingLogin
import com.sellerex.id.IdPendingRegistration
import com.sellerex.id.R
import com.sellerex.titan.TestGame
import com.sellerex.titan.engine.TitanEngineAccounts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The engine opens the account window; each route of MainActivity.createInitialEntries shows its screen. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val game = TestGame()

    @After
    fun close() = game.close()

    private fun MainActivity.shown(id: Int) = findViewById<View>(id)?.isShown == true

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun startScreen() {
        game.config(hasGameAccountToken = true)
        assertTrue(game.openWindow().shown(R.id.loginButton))
    }

    @Test
    fun tutorialWhenNotComplete() {
        game.config(hasGameAccountToken = true)
        TitanEngineAccounts.tutorialComplete = false
        assertTrue(game.openWindow().shown(R.id.contentSkipButton))
    }

    @Test
    fun profileOfTheSignedInAccount() {
        game.signIn(game.account("a@example.com"))
        assertTrue(game.openWindow().shown(R.id.tabBarView))
    }

    @Test
    fun savedAccounts() {
        game.account("a@example.com")
        val window = game.openWindow()
        assertTrue(window.shown(R.id.profileList))
        assertEquals("a@example.com", window.text(R.id.accountEmailView))
    }

    @Test
    fun loginWithoutAccounts() {
        assertTrue(game.openWindow().shown(R.id.okButton))
    }

    @Test
    fun maintenanceForced() {
        assertTrue(game.openWindow("maintenance").shown(R.id.button))
    }

    @Test
    fun maintenanceByTheStoredFlag() {
        game.flags(maintenance = true)
        assertTrue(game.openWindow("login").shown(R.id.button))
    }

    @Test
    fun pendingLoginOverTheStartScreen() {
        game.config(hasGameAccountToken = true)
        TitanEngineAccounts.pendingLogin = IdPendingLogin("a@example.com", null, true)
        assertTrue(game.openWindow().text(R.id.subtitleTextView).contains("a@example.com"))
    }

    @Test
    fun pendingRegistrationOverTheStartScreen() {
        game.config(hasGameAccountToken = true)
        TitanEngineAccounts.pendingRegistration = IdPendingRegistration("new@example.com", null, false)
        assertTrue(game.openWindow().text(R.id.subtitleTextView).contains("new@example.com"))
    }

    @Test
    fun backAtTheRootDismissesTheWindowAndTellsTheEngine() {
        val window = game.openWindow()
        assertTrue(TitanEngineAccounts.windowOpen)
        window.onBackPressed()
        game.idle()
        assertTrue(window.isFinishing)
        assertFalse(TitanEngineAccounts.windowOpen)
    }
}
