/*
 * Checks that the sound player loads one sound per SoundEffect when the login window opens, and
 * that clicking a login tab plays the tab-switch file only while sound effects are on. The player
 * and settings come from shared services that outlive each test, so the teardown turns effects
 * back on.
 */
package app.sound

import android.view.ViewGroup
import app.auth.phone.EmailEntryStep
import app.auth.phone.SmsCodeStep
import app.error.resources.DirectoryLocator
import app.requireView
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.titan.TestGame
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SoundTest {
    private val game = TestGame()
    private val services = SupercellId.sharedServices

    @After
    fun close() {
        services.settings.sfxEnabled = true
        game.close()
    }

    @Test
    fun effectsLoadFromTheSoundFilesAndPlayWhenTheirControlIsUsed() {
        val player = services.soundPlayer
        player.release()
        game.flags(smsEnabled = true)
        game.openWindow("login")
        // The wait ends once the loaded count equals the number of SoundEffect values.
        game.await { player.loadedSounds.size == SoundEffect.values().size }
        // The file name is the effect's fileName plus a dot and an extension; single fails if no
        // file or several files match.
        val file = DirectoryLocator.getAudioDirectory(game.context).listFiles()!!.single { it.name.startsWith(SoundEffect.TAB_SWITCH.fileName + ".") }
        // Reports whether the pool played that path and then clears the record, so each call sees
        // only plays since the previous call.
        val played = { shadowOf(player.soundPool).wasPathPlayed(file.absolutePath).also { shadowOf(player.soundPool).clearPlayed() } }

        // The email and phone tabs of the login flow play the tab sound.
        game.click(game.fragment<EmailEntryStep>().requireView().findViewById(R.id.okButton)!!)
        // The tab bar's first child holds the tabs: index 1 is the second tab and index 0 the
        // first.
        val tabs = game.fragment<SmsCodeStep>().requireView().findViewById<ViewGroup>(R.id.tabBarView)!!.getChildAt(0) as ViewGroup
        game.click(tabs.getChildAt(1))
        assertTrue(played())
        // With effects off, switching back to the first tab must play nothing.
        services.settings.sfxEnabled = false
        game.click(tabs.getChildAt(0))
        assertFalse(played())
    }
}
