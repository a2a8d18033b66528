/*
 * On any exception, dispatches PurchaseFailed for the item captured at construction; the exception
 * is not passed on.
 */
package com.sellerex.id.util.store

import com.sellerex.id.model.ShopItem

internal class DonateFailureHandler(
    private val dispatcher: Dispatcher,
    private val item: ShopItem
) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        dispatcher.dispatch(Dispatcher.Action.PurchaseFailed(item))
    }
}
