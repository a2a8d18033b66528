/*
 * Reports shop purchases and donations for the configured game to SupercellId, skipping hidden
 * item ids. It then dispatches the ids of pending items to the state store.
 */
package com.sellerex.id.util

import com.sellerex.id.IdConfiguration
import com.sellerex.id.IdShopDonation
import com.sellerex.id.IdShopProduct
import com.sellerex.id.SupercellId
import com.sellerex.id.model.ItemKind
import com.sellerex.id.util.store.ShopData
import com.sellerex.id.util.store.ShopStateStore

internal class PurchaseNotifier(
    private val stateStore: ShopStateStore,
    private val configuration: IdConfiguration
): (ShopData?) -> Unit {
    override fun invoke(shopData: ShopData?) {
        // Nothing happens, not even the pending dispatch, until the store holds a value. Hidden
        // ids are read once here, before that dispatch.
        val hiddenItemIds = stateStore.value?.hiddenItemIds ?: return

        shopData?.shopItems?.valueOrNull()?.purchases?.filter {
            it.games.contains(configuration.game) && it.kind == ItemKind.PurchaseKind
        }?.filter {
            !hiddenItemIds.contains(it.itemId)
        }?.groupBy { it.productId }?.map {
            IdShopProduct(
                it.key,
                it.value.size
            )
        }?.takeIf { it.isNotEmpty() }?.let { purchases ->
            SupercellId.purchasesReceivedNotification(purchases.toTypedArray())
        }

        // Each donation is notified on its own call, and items whose kind is not DonationKind are
        // dropped.
        shopData?.shopItems?.valueOrNull()?.donations?.filter {
            it.games.contains(configuration.game)
        }?.filter {
            !hiddenItemIds.contains(it.itemId)
        }?.mapNotNull {
            (it.kind as? ItemKind.DonationKind)?.let { donationKind ->
                IdShopDonation(
                    it.itemId,
                    it.productId,
                    donationKind.donor,
                    donationKind.message,
                    donationKind.amount
                )
            }
        }?.forEach {
            SupercellId.donationReceivedNotification(it)
        }

        // Pending items are not filtered by hidden ids, and the dispatch happens even when the
        // list is empty.
        shopData?.shopItems?.valueOrNull()?.pending?.filter {
            it.games.contains(configuration.game)
        }?.map {
            it.itemId
        }?.let {
            stateStore.dispatch(ShopStateStore.ShopStateAction.AddShopItemIds(it))
        }
    }
}
