package com.sellerex.id.util.store

import com.sellerex.id.SupercellId
import com.sellerex.id.model.ItemKind
import com.sellerex.id.model.ShopItem

internal class ShopItemPurchaseHandler(
    private val dispatcher: Dispatcher,
    private val item: ShopItem
) : (Boolean) -> Unit {
    /**
     * All of this runs whatever the result value: the item is marked as purchasing, its id is
     * removed from the current user's shop state, and its kind is reset to None.
     */
    override fun invoke(result: Boolean) {
        dispatcher.dispatch(Dispatcher.Action.Purchasing(item))
        SupercellId.sharedServices.analytics.recordPurchase(-1)
        SupercellId.sharedServices.currentShopState().dispatch(ShopStateStore.ShopStateAction.RemoveShopItemIds(setOf(item.id)))
        dispatcher.updateItem(item.id, ItemKind.None)
    }
}
