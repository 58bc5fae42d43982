package com.sellerex.id.util

enum class UserIdentifierType {
    EMAIL,
    PHONE
}

/** What the user entered to sign in during this window session. */
data class AuthSessionState(
    val userIdentifier: String? = null,
    val userIdentifierRemember: Boolean = false,
    val userIdentifierType: UserIdentifierType? = null
)

class AuthStateProvider {
    @Volatile
    var authSessionState = AuthSessionState()
        private set

    @Synchronized
    fun updateAuthSessionState(update: (AuthSessionState) -> AuthSessionState) {
        authSessionState = update(authSessionState)
    }
}
