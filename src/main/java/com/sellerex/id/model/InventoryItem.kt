/*
 * Parses one inventory entry: missing strings become empty, a missing games array gives no games,
 * and a missing or unknown kind gives ItemKind.None.
 */
package com.sellerex.id.model

import org.json.JSONObject

/** An item the player has, for the games listed. */
data class InventoryItem(val itemId: String, val productId: String, val games: List<String>, val kind: ItemKind) {
    companion object {
        fun fromJson(json: JSONObject) = InventoryItem(
            json.optString("itemId"),
            json.optString("productId"),
            json.optJSONArray("games").strings(),
            ItemKind.fromJson(json.optJSONObject("kind"))
        )
    }
}
