/*
 * Tells every registered shop-item listener that one item, given by id and kind, has changed.
 */
package com.sellerex.id.util.store

import com.sellerex.id.model.ItemKind

internal class ShopItemChangedNotifier(
    private val dispatcher: Dispatcher,
    private val itemId: String,
    private val kind: ItemKind
) : () -> Unit {
    override fun invoke() {
        // Copies the listener keys under the lock and calls the listeners after releasing it, so a
        // listener can register or unregister during its callback.
        synchronized(dispatcher.shopItemChangedListeners) {
            dispatcher.shopItemChangedListeners.keys.toList()
        }.forEach {
            it.onShopItemChanged(itemId, kind)
        }
    }
}
