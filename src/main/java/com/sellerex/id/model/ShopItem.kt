package com.sellerex.id.model

import com.sellerex.id.api.ModelFactory
import org.json.JSONObject

/** An item of the shop; a Donation is one that a player can give to a friend. */
open class ShopItem(val id: String, val productId: String, val kind: ItemKind) {
    class Donation(id: String, productId: String, kind: ItemKind) : ShopItem(id, productId, kind)

    companion object : ModelFactory<ShopItem> {
        override fun fromJson(json: JSONObject): ShopItem {
            val id = json.optString("id")
            val productId = json.optString("productId")
            val kind = ItemKind.fromJson(json.optJSONObject("kind"))
            return if (json.optBoolean("donation")) Donation(id, productId, kind) else ShopItem(id, productId, kind)
        }
    }
}
