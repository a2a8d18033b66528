/*
 * The SDK reads getCurrentAccount at setup, logout and window close. It searches getAccounts by
 * supercellId to switch accounts, and null entries never match.
 */
package com.sellerex.id

/** Where the game keeps its accounts and the pending registration and login. */
interface SupercellIdAccountStorage {
    fun getCurrentAccount(): IdAccount?
    fun getAccounts(): Array<IdAccount?>
    fun forgetAccount(profileId: String, name: String?)
    /**
     * SupercellId hands this straight to the game; null means no registration is pending.
     */
    fun getPendingRegistration(): IdPendingRegistration?
    fun setPendingRegistrationWithEmail(email: String, eulaCheck: Boolean)
    fun setPendingRegistrationWithPhone(phoneNumber: String)
    fun clearPendingRegistration()
    fun getPendingLogin(): IdLoginDetails?
    fun setPendingLoginWithEmail(email: String, eulaCheck: Boolean)
    fun setPendingLoginWithPhone(phoneNumber: String, eulaCheck: Boolean)
    fun clearPendingLogin()
    fun isTutorialComplete(): Boolean
    fun setTutorialComplete()
}
