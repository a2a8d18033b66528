/*
 * Immutable snapshot of shop state: the items fetch result, the donations still in progress, and
 * an optional inbox result that defaults to null.
 */
package com.sellerex.id.util.store

import com.sellerex.id.model.Inbox
import com.sellerex.id.model.ShopItems
import com.sellerex.id.util.AsyncResult
import com.sellerex.id.util.NormalizedError

data class ShopData(
    val shopItems: AsyncResult<ShopItems, NormalizedError>,
    val donateInProgress : Set<DonateItem>,
    val inbox: AsyncResult<Inbox, NormalizedError>? = null
)
