/*
 * A friend's donation of a shop item; only message may be null.
 */
package com.sellerex.id

data class IdShopDonation(val itemId: String, val productId: String, val donor: String, val message: String?, val amount: Int)
