package com.sellerex.id.util

import org.json.JSONObject

/** The stored remote configuration: a JSON object of flag keys to booleans. */
class RemoteConfiguration(json: JSONObject?) {
    val json: JSONObject = json ?: JSONObject()

    fun isEnabled(flag: RemoteFlag): Boolean = json.optBoolean(flag.key, false)
}
