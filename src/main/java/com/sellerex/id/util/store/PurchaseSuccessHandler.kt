/*
 * After a purchase succeeds, dispatches Purchased, records the purchase in analytics, then asks
 * the dispatcher to refresh that item.
 */
package com.sellerex.id.util.store

import com.sellerex.id.SupercellId
import com.sellerex.id.model.ShopItem

internal class PurchaseSuccessHandler(
    private val dispatcher: Dispatcher,
    private val item: ShopItem
) : (ShopItem) -> Unit {
    override fun invoke(item: ShopItem) {
        dispatcher.dispatch(Dispatcher.Action.Purchased(item))
        SupercellId.sharedServices.analytics.recordPurchase(-1)

        // Uses the id and kind of the item passed to invoke, which shadows the constructor's item.
        dispatcher.updateItem(item.id, item.kind)
    }
}
