/*
 * Checks that the shared memory cache drops the tutorial image when the window is told its UI is
 * hidden, and that stopping, restarting and resuming the window loads the image again. The cache
 * is cleared and the tutorial flag reset before the window opens, so the first image found there
 * can only have come from this window.
 */
package app.error

import android.content.ComponentCallbacks2
import com.sellerex.id.SupercellId
import com.sellerex.titan.TestGame
import com.sellerex.titan.engine.TitanEngineAccounts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AssetCacheTest {
    private val game = TestGame()

    @After
    fun close() = game.close()

    @Test
    fun lowMemoryEmptiesTheImageCacheAndReturningToTheWindowRefillsIt() {
        val cache = SupercellId.sharedServices.memoryCache
        cache.clear()
        TitanEngineAccounts.tutorialComplete = false
        game.config(hasGameAccountToken = true)
        val window = game.openWindow()
        assertTrue(cache.contains("tutorial_1.png"))

        window.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        // Neither the drop nor the reload happens at once, so the test polls with await instead of
        // asserting straight after each step.
        game.await { !cache.contains("tutorial_1.png") }
        game.windowController.pause().stop()
        game.windowController.restart().resume()
        game.await { cache.contains("tutorial_1.png") }
    }
}
