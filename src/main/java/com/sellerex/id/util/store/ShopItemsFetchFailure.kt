/*
 * On a fetch error, normalizes the exception, dispatches FetchFailed with it, then clears the
 * dispatcher's pending queue, as the success path also does.
 */
package com.sellerex.id.util.store

import com.sellerex.id.util.NormalizedError

internal class ShopItemsFetchFailure(
    private val fetcher: ShopItemsFetcher
) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        val normalizedError = NormalizedError.fromException(error)
        fetcher.dispatcher.dispatch(Dispatcher.Action.FetchFailed(normalizedError))
        fetcher.dispatcher.pending.queue.clear()
    }
}
