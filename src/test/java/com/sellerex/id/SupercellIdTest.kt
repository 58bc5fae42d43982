package com.sellerex.id

import android.content.Context
import com.sellerex.id.util.RemoteConfiguration
import com.sellerex.id.util.RemoteFlag
import com.sellerex.titan.TestGame
import com.sellerex.titan.engine.TitanEngineAccounts
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SupercellIdTest {
    private val game = TestGame()
    private val context: Context = game.context

    @Before
    fun setUp() {
        game.launch()
    }

    @After
    fun close() = game.close()

    private fun bind(bindToken: String, scid: String) = SupercellId.bindAccount(bindToken, scid, "a@example.com", null, true).also { game.idle() }

    @Test
    fun theEngineSettlesTheBinding() {
        assertEquals("scid-1", bind("bind-token", "scid-1").get())
        assertEquals("a@example.com", TitanEngineAccounts.current!!.email)
        assertEquals("accountAlreadyBound", bind("bind-token", "scid-1").getError())
        val failed = bind("", "scid-2")
        // A second callback finds no pending binding and changes nothing.
        SupercellId.accountBound("scid-2")
        assertEquals("accountBindingFailed", failed.getError())
    }

    @Test
    fun maintenanceFlagReachesListenersAndIsStored() {
        val seen = ArrayList<Boolean>()
        val listener = object : MaintenanceModeListener {
            override fun onMaintenanceModeChanged(enabled: Boolean) {
                seen.add(enabled)
            }
        }
        SupercellId.remoteConfiguration = RemoteConfiguration(null)
        SupercellId.addMaintenanceModeListener(listener)
        SupercellId.remoteConfiguration = RemoteConfiguration(JSONObject("{\"maintenance\":true}"))
        SupercellId.removeMaintenanceModeListener(listener)
        SupercellId.remoteConfiguration = RemoteConfiguration(null)

        assertEquals(listOf(false, true), seen)
        val stored = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("storedConfiguration", null)
        assertEquals("{}", stored)
        assertTrue(RemoteConfiguration(JSONObject("{\"sms_enabled\":true}")).isEnabled(RemoteFlag.SMS_ENABLED))
    }
}
