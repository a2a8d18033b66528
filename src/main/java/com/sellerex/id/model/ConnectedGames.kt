/*
 * Parses the games.list answer: each object in "games" becomes a game with its "game" key and
 * optional name, and a missing array gives no games.
 */
package com.sellerex.id.model

import com.sellerex.id.IdConnectedGame
import com.sellerex.id.api.ModelFactory
import org.json.JSONObject

/** The games connected to the account. */
data class ConnectedGames(val games: List<IdConnectedGame>) {
    companion object : ModelFactory<ConnectedGames> {
        override fun fromJson(json: JSONObject) =
            ConnectedGames(json.optJSONArray("games").mapObjects { IdConnectedGame(it.optString("game"), it.stringOrNull("name")) })
    }
}
