/*
 * Opens the account window from different engine states and checks that each route shows its first
 * screen through one view or text. shown returns false when the view is missing, while text fails
 * on a missing view.
 */
package com.sellerex.id.ui

import android.view.View
import android.widget.TextView
import com.sellerex.id.IdPendingLogin
import com.sellerex.id.R
import com.sellerex.titan.TestGame
import com.sellerex.titan.engine.TitanEngineAccounts
import org.junit.After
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
    fun loginWithoutAccounts() {
        assertTrue(game.openWindow().shown(R.id.okButton))
    }

    @Test
    fun maintenanceForced() {
        assertTrue(game.openWindow("maintenance").shown(R.id.button))
    }

    @Test
    fun pendingLoginOverTheStartScreen() {
        game.config(hasGameAccountToken = true)
        // With a game account token, a pending login shows a screen whose subtitle names the
        // pending email.
        TitanEngineAccounts.pendingLogin = IdPendingLogin("a@example.com", null, true)
        assertTrue(game.openWindow().text(R.id.subtitleTextView).contains("a@example.com"))
    }
}
