package com.sellerex.id

/** A game side for the tests: remembers the calls it gets. */
class TestDelegate(private val config: IdConfiguration? = null) : SupercellIdDelegate {
    val calls = ArrayList<String>()
    /** What getAccounts answers (a field, so it does not clash with getAccounts). */
    @JvmField
    var accounts = arrayOf<IdAccount>()
    @JvmField
    var currentAccount: IdAccount? = null

    override fun windowDidDismiss() { calls.add("windowDidDismiss") }
    override fun isTutorialComplete() = true
    override fun setTutorialComplete() {}
    override fun isSelfHelpPortalAvailable() = false
    override fun openSelfHelpPortal() {}
    override fun loadAccount(email: String?, phone: String?, scidToken: String, remember: Boolean) {}
    override fun clearPendingRegistration() {}
    override fun setPendingRegistrationWithEmail(email: String, acceptMarketing: Boolean) {}
    override fun setPendingRegistrationWithPhone(phoneNumber: String) {}
    override fun setPendingLoginWithEmail(email: String, remember: Boolean) {}
    override fun setPendingLoginWithPhone(phoneNumber: String, remember: Boolean) {}
    override fun clearPendingLogin() {}
    override fun bindAccount(token: String, scidToken: String, email: String?, phone: String?, remember: Boolean) {
        calls.add("bindAccount $token $scidToken")
    }
    override fun forgetAccount(supercellId: String, email: String?) {}
    override fun getCurrentAccount(): IdAccount? = currentAccount
    override fun getAccounts() = accounts
    override fun getPendingRegistration(): IdPendingRegistration? = null
    override fun getPendingLogin(): IdPendingLogin? = null
    override fun getConfig() = config
    override fun logOut() { calls.add("logOut") }
}
