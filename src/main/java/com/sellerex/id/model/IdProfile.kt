/*
 * Parses the server's profile from JSON, including each available and connected system. The name
 * and the avatar each arrive as a nested object that holds the value and a changeAllowed time in
 * milliseconds.
 */
package com.sellerex.id.model

import org.json.JSONObject
import java.util.Date

/** A system (a game or a service) that an account can connect to. */
data class IdSystem(val system: String, val id: String?) {
    /**
     * putOpt leaves "id" out when it is null, so fromJson reads it back as null.
     */
    fun toJson(): JSONObject = JSONObject().put("system", system).putOpt("id", id)

    companion object {
        fun fromJson(json: JSONObject) = IdSystem(json.optString("system"), json.stringOrNull("id"))
    }
}

/** The account's own profile on the server. */
data class IdProfile(
    val scid: String,
    val name: String?,
    val nameChangeAllowed: Date,
    val avatarImage: String?,
    val avatarChangeAllowed: Date,
    val qrCodeURL: String?,
    val universalLink: String?,
    val forcedOfflineStatus: Boolean,
    val blockIncomingFriendRequests: Boolean,
    val availableSystems: List<IdSystem>,
    val connectedSystems: List<IdSystem>
) {
    /** A profile takes part in the social features once it has a name. */
    fun hasSocialFeature() = !name.isNullOrEmpty()

    companion object {
        fun fromJson(json: JSONObject): IdProfile {
            // A missing "name" or "avatarImage" object gives a null value and Date(0), as does a
            // missing changeAllowed inside one. For example, {"changeAllowed": 5000} gives
            // Date(5000), five seconds after the epoch.
            val name = json.optJSONObject("name")
            val avatar = json.optJSONObject("avatarImage")
            return IdProfile(
                json.optString("scid"),
                name?.stringOrNull("name"),
                Date(name?.optLong("changeAllowed") ?: 0L),
                avatar?.stringOrNull("image"),
                Date(avatar?.optLong("changeAllowed") ?: 0L),
                json.stringOrNull("qrCodeURL"),
                json.stringOrNull("universalLink"),
                json.optBoolean("forcedOfflineStatus"),
                json.optBoolean("blockIncomingFriendRequests"),
                json.optJSONArray("availableSystems").mapObjects(IdSystem::fromJson),
                json.optJSONArray("connectedSystems").mapObjects(IdSystem::fromJson)
            )
        }
    }
}
