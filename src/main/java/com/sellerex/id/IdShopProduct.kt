package com.sellerex.id

/** A product bought for this game, with how many of it. */
data class IdShopProduct(val productId: String, val count: Int)
