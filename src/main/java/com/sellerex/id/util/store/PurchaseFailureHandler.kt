/*
 * Turns any purchase exception into a PurchaseFailed action for the item captured at construction.
 */
package com.sellerex.id.util.store

import com.sellerex.id.model.ShopItem

internal class PurchaseFailureHandler(
    private val dispatcher: Dispatcher,
    private val item: ShopItem
) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        dispatcher.dispatch(Dispatcher.Action.PurchaseFailed(item))
    }
}
