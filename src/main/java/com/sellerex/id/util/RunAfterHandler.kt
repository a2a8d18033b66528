package com.sellerex.id.util

import com.sellerex.id.util.store.Dispatcher
import com.sellerex.id.util.store.ShopData

internal class RunAfterHandler(
    private val dispatcher: Dispatcher,
    private val callback: (ShopData?) -> Unit
): (Unit) -> Unit {
    /**
     * Ignores its Unit argument and hands the shop callback to the dispatcher.
     */
    override fun invoke(unused: Unit) {
        dispatcher.dispatch(callback)
    }
}
