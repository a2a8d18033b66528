/*
 * JSON helpers that accept null: a null array maps to an empty list, and stringOrNull returns null
 * for a missing key or a JSON null instead of optString's empty string.
 */
package com.sellerex.id.model

import org.json.JSONArray
import org.json.JSONObject

internal fun <T> JSONArray?.mapObjects(transform: (JSONObject) -> T): List<T> =
    if (this == null) emptyList() else (0 until length()).map { transform(getJSONObject(it)) }

internal fun JSONArray?.strings(): List<String> = if (this == null) emptyList() else (0 until length()).map { getString(it) }

internal fun JSONObject.stringOrNull(name: String): String? = if (isNull(name)) null else optString(name)
