/*
 * Forwards each ShopItem it receives to the dispatcher as an ItemUpdated action.
 */
package com.sellerex.id.util.store

import com.sellerex.id.model.ShopItem

class ItemUpdateHandler(private val dispatcher: Dispatcher) : (ShopItem) -> Unit {
    override fun invoke(item: ShopItem) {
        dispatcher.dispatch(Dispatcher.Action.ItemUpdated(item))
    }
}
