package com.sellerex.id.ui.game.donate

import com.sellerex.id.model.ShopItem
import com.sellerex.id.util.store.ShopData

object DonateHelper {
    /** Whether the shop has an item that can be donated. */
    @JvmStatic
    fun hasDonation(shopData: ShopData, accountId: String) =
        shopData.shopItems.valueOrNull()?.items?.any { it is ShopItem.Donation } ?: false

    /** Whether a donation to the account is on its way. */
    @JvmStatic
    fun isDonating(shopData: ShopData, accountId: String, accountName: String) =
        shopData.donateInProgress.any { it.userId == accountId }
}
