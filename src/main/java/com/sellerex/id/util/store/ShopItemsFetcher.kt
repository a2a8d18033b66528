/*
 * Starts a shop item fetch: it marks the fetch as started, stamps the fetch time, and sends the
 * inventory list request through response checking, body reading and ShopItems parsing. The
 * success and failure handlers are subscribed to the same deferred that is returned, so the caller
 * and the store see one result.
 */
package com.sellerex.id.util.store

import com.sellerex.id.SupercellId
import com.sellerex.id.api.ModelParser
import com.sellerex.id.api.ResponseBodyReader
import com.sellerex.id.api.ResponseHandler
import com.sellerex.id.api.request
import com.sellerex.id.model.ShopItems
import com.sellerex.id.util.subscribe
import com.sellerex.id.util.then
import kotlinx.coroutines.Deferred

internal class ShopItemsFetcher(
    val dispatcher: Dispatcher
) : (String) -> Deferred<ShopItems> {
    override fun invoke(ignored: String): Deferred<ShopItems> {
        dispatcher.dispatch(Dispatcher.Action.FetchStarted)
        // Wall-clock milliseconds, set before the request is sent.
        dispatcher.lastFetch = System.currentTimeMillis()

        val api = SupercellId.sharedServices.api
        return api.request("/api/inventory/v1/items.list")
            .then(ResponseHandler(api))
            .then(ResponseBodyReader)
            .then(ModelParser(ShopItems))
            .also { it.subscribe(ShopItemsFetchSuccess(this), ShopItemsFetchFailure(this), null) }
    }
}
