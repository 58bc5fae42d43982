package com.sellerex.id.util

import nl.komponents.kovenant.Promise
import nl.komponents.kovenant.task
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Client of the account server. Each call posts its parameters form-encoded to the base URL of
 * the game's configuration plus the path, and resolves with the JSON reply
 * ({"ok": bool, "data": {...}, "error": "key"}); a network error or a reply that is not JSON fails it.
 */
class ApiClient(private val baseUrl: () -> String) {

    fun post(path: String, params: Map<String, String?>): Promise<JSONObject, Exception> {
        val url = baseUrl() + path
        return task {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "POST"
                connection.connectTimeout = TIMEOUT_MS
                connection.readTimeout = TIMEOUT_MS
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                val body = params.entries.joinToString("&") { (key, value) ->
                    URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value ?: "", "UTF-8")
                }
                connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
                val stream = if (connection.responseCode >= 400) connection.errorStream ?: connection.inputStream else connection.inputStream
                JSONObject(stream.bufferedReader(Charsets.UTF_8).use { it.readText() })
            } finally {
                connection.disconnect()
            }
        }
    }

    fun request(path: String, params: Map<String, String?>): Promise<JSONObject, Exception> = post(path, params)

    private companion object {
        const val TIMEOUT_MS = 15000
    }
}
