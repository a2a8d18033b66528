package com.sellerex.id.util.store

import com.sellerex.id.model.ShopItem

/** A donation on its way to the user userId. */
data class DonateItem(val userId: String, val item: ShopItem.Donation, val message: String)
