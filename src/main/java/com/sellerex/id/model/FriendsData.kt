/*
 * Parses the friends.list answer: objects in "friends" and "requests" both become IdFriend from
 * "scid", "name" and "avatarImage". A missing array gives an empty list, and the size of requests
 * feeds the notification badge.
 */
package com.sellerex.id.model

import com.sellerex.id.IdFriend
import com.sellerex.id.api.ModelFactory
import org.json.JSONObject

/** The account's friends and the friend requests it has received. */
data class FriendsData(val friends: List<IdFriend>, val requests: List<IdFriend>) {
    companion object : ModelFactory<FriendsData> {
        private fun friend(json: JSONObject) = IdFriend(json.optString("scid"), json.stringOrNull("name"), json.stringOrNull("avatarImage"))

        override fun fromJson(json: JSONObject) =
            FriendsData(json.optJSONArray("friends").mapObjects(::friend), json.optJSONArray("requests").mapObjects(::friend))
    }
}
