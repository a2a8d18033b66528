/*
 * Parses the shop's answer by mapping five JSON arrays (items, purchases, donations, claims and
 * pending) through each element type's fromJson into five lists.
 */
package com.sellerex.id.model

import com.sellerex.id.api.ModelFactory
import org.json.JSONObject

/** The shop's items and the player's purchases, donations, claims and pending items. */
data class ShopItems(
    val items: List<ShopItem>,
    val purchases: List<InventoryItem>,
    val donations: List<InventoryItem>,
    val claims: List<InventoryItem>,
    val pending: List<InventoryItem>
) {
    companion object : ModelFactory<ShopItems> {
        /**
         * Shop items go through ShopItem.fromJson, so entries flagged donation become
         * ShopItem.Donation; the other four lists share InventoryItem.fromJson.
         */
        override fun fromJson(json: JSONObject) = ShopItems(
            json.optJSONArray("items").mapObjects(ShopItem::fromJson),
            json.optJSONArray("purchases").mapObjects(InventoryItem::fromJson),
            json.optJSONArray("donations").mapObjects(InventoryItem::fromJson),
            json.optJSONArray("claims").mapObjects(InventoryItem::fromJson),
            json.optJSONArray("pending").mapObjects(InventoryItem::fromJson)
        )
    }
}
