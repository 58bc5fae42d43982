package com.sellerex.id

import java.util.Locale

/**
 * What the game tells the window: its id and environment (sent with every login), the account
 * server's base URL, the language, whether it holds a game account token, and its help link.
 */
class IdConfiguration @JvmOverloads constructor(
    val game: String,
    val environment: String,
    val apiUrl: String,
    val language: String = "en",
    val hasGameAccountToken: Boolean = false,
    val gameHelpLink: String? = null
) {
    val locale: Locale
        get() = Locale(language)

    companion object {
        /** Used while the game gives none: no server, so every request fails. */
        @JvmField
        val defaultConfiguration = IdConfiguration("", "", "")
    }
}
