/*
 * A shop item being claimed; claimId is what completeClaimShopItem sends back.
 */
package com.sellerex.id

data class IdShopClaimInProgress(val itemId: String, val productId: String, val claimId: String)
