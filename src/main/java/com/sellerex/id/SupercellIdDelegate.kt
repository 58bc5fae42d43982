package com.sellerex.id

/**
 * The game's side of the account window. SupercellId calls it for everything the game keeps:
 * accounts, pending flows, binding, the tutorial flag and the configuration.
 */
interface SupercellIdDelegate {
    fun windowDidDismiss()
    fun isTutorialComplete(): Boolean
    fun setTutorialComplete()
    fun isSelfHelpPortalAvailable(): Boolean
    fun openSelfHelpPortal()
    fun loadAccount(email: String?, phone: String?, scidToken: String, remember: Boolean)
    fun clearPendingRegistration()
    fun setPendingRegistrationWithEmail(email: String, acceptMarketing: Boolean)
    fun setPendingRegistrationWithPhone(phoneNumber: String)
    fun setPendingLoginWithEmail(email: String, remember: Boolean)
    fun setPendingLoginWithPhone(phoneNumber: String, remember: Boolean)
    fun clearPendingLogin()
    fun bindAccount(token: String, scidToken: String, email: String?, phone: String?, remember: Boolean)
    fun forgetAccount(supercellId: String, email: String?)
    fun getCurrentAccount(): IdAccount?
    fun getAccounts(): Array<IdAccount>
    fun getPendingRegistration(): IdPendingRegistration?
    fun getPendingLogin(): IdPendingLogin?
    fun getConfig(): IdConfiguration?
    fun logOut()
}
