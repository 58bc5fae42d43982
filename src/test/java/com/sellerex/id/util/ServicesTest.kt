package com.sellerex.id.util

import com.sellerex.id.IdConfiguration
import com.sellerex.id.SupercellId
import com.sellerex.titan.TestGame
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.ServerSocket

/** The window's services as the game sets them up (engine configuration → stand-in server, assets). */
@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    private val game = TestGame()
    private val services = SupercellId.sharedServices

    @Before
    fun setUp() {
        game.account("a+b@example.com")
        game.launch()
    }

    @After
    fun close() = game.close()

    @Test
    fun apiClientTalksToTheServerOfTheGamesConfiguration() {
        val login = services.apiClient.post("/api/account/login", mapOf("email" to "a+b@example.com", "game" to "titan", "env" to null)).get()
        assertTrue(login.getBoolean("ok"))
        assertEquals(6, game.server.lastPin("a+b@example.com")!!.length)
        val unknown = services.apiClient.request("/api/account/login", mapOf("email" to "c@example.com")).get()
        assertEquals("account_not_found", unknown.getString("error"))

        val closedPort = ServerSocket(0).use { it.localPort }
        services.setConfiguration(IdConfiguration("titan", "prod", "http://127.0.0.1:$closedPort"))
        val failed = services.apiClient.post("/api/account/login", mapOf()).fail { }
        game.await { failed.isDone() }
        assertTrue(failed.isFailure())
    }

    @Test
    fun textsImagesAndSoundsComeFromTheAssets() {
        assertEquals("Log out", services.localization.getText("log_out_heading"))
        assertEquals("no_such_key", services.localization.getText("no_such_key"))
        var loaded = 0
        services.assetLoader.load("AppIcon_titan.png") { drawable, _ -> loaded = drawable.intrinsicWidth }
        services.assetLoader.load("no_such_image.png") { _, _ -> loaded = -1 }
        assertEquals(96, loaded)
        val audio = File(game.context.filesDir, "supercell_id/audio")
        game.await { audio.list()?.size == 6 }
    }
}
