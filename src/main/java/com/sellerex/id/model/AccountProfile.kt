package com.sellerex.id.model

import org.json.JSONArray
import org.json.JSONObject

/** What the player has seen in the shop and the account window, kept per user. */
data class AccountProfile(
    val seenFriends: Set<String> = emptySet(),
    val seenGames: Set<String> = emptySet(),
    val shopItemIds: Set<String> = emptySet()
) {
    /** The items the game is not told of: those seen pending, until the SDK's purchase of them ends. */
    val hiddenItemIds get() = shopItemIds

    fun toJson(): JSONObject = JSONObject()
        .put("seenFriends", JSONArray(seenFriends))
        .put("seenGames", JSONArray(seenGames))
        .put("shopItemIds", JSONArray(shopItemIds))

    companion object {
        fun fromJson(json: JSONObject) = AccountProfile(
            json.optJSONArray("seenFriends").strings().toSet(),
            json.optJSONArray("seenGames").strings().toSet(),
            json.optJSONArray("shopItemIds").strings().toSet()
        )
    }
}
