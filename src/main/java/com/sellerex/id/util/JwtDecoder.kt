/*
 * Reads the payload segment of a JWT as JSON and does not check the signature.
 */
package com.sellerex.id.util

import android.util.Base64
import org.json.JSONObject

object JwtDecoder {
    @JvmStatic
    fun decodePayload(jwtToken: String): JSONObject? {
        return try {
            val parts = jwtToken.split(".")
            // For "h.p.s" this takes "p". Fewer than two segments gives null, and any Base64 or
            // JSON error is caught and also yields null.
            parts.getOrNull(1)?.let { payload ->
                val decodedBytes = Base64.decode(
                    payload,
                    Base64.URL_SAFE
                )
                JSONObject(String(decodedBytes, Charsets.UTF_8 ))
            }
        } catch (e: Exception) {
            null
        }
    }
}
