/*
 * The SDK calls these with the results of its requests. friends or friendsFailed answer
 * requestFriends, and connectedGames or connectedGamesFailed answer requestConnectedGames. The
 * three *Result methods get status "failed" when their request fails. getConfig is read at each
 * setup.
 */
package com.sellerex.id

/** The game's side of the SDK: the SDK reports to it and asks it for its configuration. */
interface SupercellIdDelegate {
    /**
     * imageData holds width times height times four bytes in the layout IMAGE_FORMAT_RGBA8888
     * names; avatarString is the one that was requested.
     */
    fun avatarImageData(imageData: ByteArray, width: Int, height: Int, format: Int, avatarString: String)
    fun bindAccount(profileId: String, name: String?, avatarId: String?, signature: String?, isGuest: Boolean)
    fun claimShopItemResult(transactionId: String?, status: String, message: String?)
    fun completeClaimShopItemResult(transactionId: String?, status: String)
    fun connectedGames(idConnectedGames: Array<IdConnectedGame>)
    fun connectedGamesFailed()
    fun donationReceivedNotification(idShopDonation: IdShopDonation)
    fun friends(idFriends: Array<IdFriend>)
    fun friendsChanged(idFriends: Array<IdFriend>)
    fun friendsFailed()
    fun getConfig(): IdConfiguration
    fun getIngameFriends(): Array<IdIngameFriend>?
    fun isPersonalisedOffersEnabled(): Boolean
    fun isSelfHelpPortalAvailable(): Boolean
    fun loadAccount(profileId: String, name: String?, signature: String?, isGuest: Boolean)
    fun logOut()
    fun openSelfHelpPortal()
    fun purchasesReceivedNotification(idShopProducts: Array<IdShopProduct>)
    fun respondToDonationResult(transactionId: String?, status: String)
    /**
     * After a friend notification, visible is true just when count, the number of pending friend
     * requests, is above zero.
     */
    fun setNotificationBadge(visible: Boolean, count: Int)
    fun setProfile(displayName: String?, customId: String?)
    fun setShopItems(idShopProducts: Array<IdShopProduct>, idShopDonations: Array<IdShopDonation>, claimsInProgress: Array<IdShopClaimInProgress>)
    fun windowDidDismiss()
}
