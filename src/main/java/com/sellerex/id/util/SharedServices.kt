package com.sellerex.id.util

import app.analytics.Analytics
import app.sound.SoundPlayer
import com.sellerex.id.IdAccount
import com.sellerex.id.IdConfiguration

/**
 * The services every screen of the window shares, one member each. Java reads them as fields.
 */
class SharedServices {
    /** The game's configuration, given by the delegate at each preload. */
    @JvmField
    var config: IdConfiguration = IdConfiguration.defaultConfiguration
    /** The account the game is signed in with while the window is open. */
    @JvmField
    var account: IdAccount? = null
    @JvmField
    val settings = Settings()
    @JvmField
    val analytics = Analytics()
    @JvmField
    val soundPlayer = SoundPlayer()
    @JvmField
    val apiClient = ApiClient { config.apiUrl }
    @JvmField
    val localization = Localization { config.locale }
    @JvmField
    val memoryCache = MemoryCache()
    @JvmField
    val assetLoader = AssetLoader(memoryCache)
    @JvmField
    val authStateProvider = AuthStateProvider()
    @JvmField
    val navigation = Navigation(authStateProvider)

    fun setConfiguration(configuration: IdConfiguration) {
        config = configuration
    }
}

class Settings {
    @Volatile
    var sfxEnabled: Boolean = true
}

/** The state of the window's navigation that outlives a screen; dismissing the window resets it. */
class Navigation(private val authStateProvider: AuthStateProvider) {
    fun reset() {
        authStateProvider.updateAuthSessionState { AuthSessionState() }
    }
}
