/*
 * On a successful fetch, dispatches FetchSuccess, logs how many items arrived, then empties the
 * dispatcher's pending queue.
 */
package com.sellerex.id.util.store

import com.sellerex.id.SupercellId
import com.sellerex.id.model.ShopItems

internal class ShopItemsFetchSuccess(
    private val fetcher: ShopItemsFetcher
) : (ShopItems) -> Unit {
    override fun invoke(items: ShopItems) {
        fetcher.dispatcher.dispatch(Dispatcher.Action.FetchSuccess(items))
        SupercellId.sharedServices.analytics.logItemsFetched(items.items.size)
        fetcher.dispatcher.pending.queue.clear()
    }
}
