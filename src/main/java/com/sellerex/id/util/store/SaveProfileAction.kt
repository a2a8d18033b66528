/*
 * Serializes an IdProfile to a JSON string and stores it in the private SharedPreferences file
 * "IdProfiles", keyed by the store's user id, so a later read can look it up by that id. Optional
 * fields are written only when present. The Int returned is the value of the closing Log.d call.
 */
package com.sellerex.id.util.store

import android.content.Context
import android.util.Log
import com.sellerex.id.model.IdProfile
import org.json.JSONArray
import org.json.JSONObject

internal class SaveProfileAction(
    private val store: ProfileStore,
    private val profile: IdProfile
) : () -> Int {
    override fun invoke() = with(store.context.getSharedPreferences("IdProfiles", Context.MODE_PRIVATE).edit()) {
        putString(store.userId, JSONObject().also {
            it.put("scid", profile.scid)

            // The name object, with its changeAllowed time, is written only when the profile has a
            // name; a null name leaves no "name" key.
            profile.name?.let { name ->
                it.put("name", JSONObject().also {
                    it.put("name", name)
                    it.put("changeAllowed", profile.nameChangeAllowed.time)
                })
            }

            // The same rule holds for the avatar: no avatar image means no "avatarImage" key.
            profile.avatarImage?.let { avatarImage ->
                it.put("avatarImage", JSONObject().also {
                    it.put("image", avatarImage)
                    it.put("changeAllowed", profile.avatarChangeAllowed.time)
                })
            }

            // putOpt skips a null qrCodeURL, so the key is absent rather than holding null.
            it.putOpt("qrCodeURL", profile.qrCodeURL)
            it.put("universalLink", profile.universalLink)
            it.put("forcedOfflineStatus", profile.forcedOfflineStatus)
            it.put("blockIncomingFriendRequests", profile.blockIncomingFriendRequests)

            // An empty list still writes an empty array, so readers always find both array keys.
            it.put("availableSystems", JSONArray().also {
                for (system in profile.availableSystems) {
                    it.put(system.toJson())
                }
            })

            it.put("connectedSystems", JSONArray().apply {
                for (connectedSystem in profile.connectedSystems) {
                    put(connectedSystem.toJson())
                }
            })
        }.toString())

        // apply() commits to memory at once and writes to disk asynchronously, so the log below
        // can run before the file is on disk.
        apply()

        Log.d("ProfileStorage", "saved to persistent storage ${store.userId}")
    }
}
