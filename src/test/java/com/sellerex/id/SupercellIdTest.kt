package com.sellerex.id

import android.content.Context
import com.sellerex.id.util.RemoteConfiguration
import com.sellerex.id.util.RemoteFlag
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SupercellIdTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val delegate = TestDelegate()

    @Before
    fun setUp() {
        SupercellId.setupWithDelegate(context, delegate)
    }

    @Test
    fun bindingIsSettledByTheGame() {
        val bound = SupercellId.bindAccount("bindToken", "scid", "a@b.c", null, true)
        assertEquals(listOf("bindAccount bindToken scid"), delegate.calls)
        SupercellId.accountBound("account-1")
        assertEquals("account-1", bound.get())

        val refused = SupercellId.bindAccount("bindToken", "scid", null, "+15551234567", false)
        SupercellId.accountAlreadyBound()
        // A second callback finds no pending binding and changes nothing.
        SupercellId.accountBindingFailed()
        assertTrue(refused.isFailure())
        assertEquals("accountAlreadyBound", refused.getError())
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
