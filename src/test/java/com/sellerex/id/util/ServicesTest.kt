package com.sellerex.id.util

import com.sellerex.id.IdConfiguration
import com.sellerex.id.SupercellId
import com.sellerex.id.TestDelegate
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    private lateinit var server: HttpServer
    private var received: String? = null

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/api/account/login") { exchange ->
            received = exchange.requestMethod + " " + exchange.requestBody.bufferedReader().readText()
            val reply = "{\"ok\":true,\"data\":{\"isBound\":false}}".toByteArray()
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        server.start()
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    private fun configuredWith(apiUrl: String): SharedServices {
        SupercellId.setupWithDelegate(RuntimeEnvironment.getApplication(), TestDelegate())
        return SupercellId.sharedServices.apply { setConfiguration(IdConfiguration("game", "prod", apiUrl)) }
    }

    @Test
    fun apiClientPostsTheParametersAndHandsBackTheReply() {
        val services = configuredWith("http://127.0.0.1:${server.address.port}")
        val reply = services.apiClient.post("/api/account/login", mapOf("email" to "a b@c.d", "remember" to null)).get()
        assertTrue(reply.getBoolean("ok"))
        assertEquals(false, reply.getJSONObject("data").getBoolean("isBound"))
        assertEquals("POST email=a+b%40c.d&remember=", received)
    }

    @Test
    fun apiClientFailsWhenTheServerCannotBeReached() {
        val closedPort = ServerSocket(0).use { it.localPort }
        val services = configuredWith("http://127.0.0.1:$closedPort")
        try {
            services.apiClient.request("/api/account/login.validate", mapOf("pin" to "123456")).get()
            fail("a request to a closed port must fail")
        } catch (e: Exception) {
            assertTrue(e.toString(), e.toString().contains("Connect", ignoreCase = true))
        }
    }

    @Test
    fun localizationShowsTheKeyOfAMissingText() {
        val services = configuredWith("")
        var shown: String? = null
        services.localization.getText("no_such_key") { shown = it }
        assertEquals("no_such_key", shown)
        assertEquals("en", services.localization.currentLanguage())
    }
}
