package com.sellerex.id.util

/** Switches of the remote configuration; each is off unless the configuration turns it on. */
enum class RemoteFlag(val key: String) {
    MAINTENANCE("maintenance"),
    SMS_ENABLED("sms_enabled")
}
