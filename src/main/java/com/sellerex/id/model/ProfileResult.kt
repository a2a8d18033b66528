/*
 * Parses a profile answer from its "profile" object, or from the whole JSON when that key is
 * absent.
 */
package com.sellerex.id.model

import com.sellerex.id.api.ModelFactory
import org.json.JSONObject

data class ProfileResult(val profile: IdProfile) {
    companion object : ModelFactory<ProfileResult> {
        override fun fromJson(json: JSONObject) = ProfileResult(IdProfile.fromJson(json.optJSONObject("profile") ?: json))
    }
}
