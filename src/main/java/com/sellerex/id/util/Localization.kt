package com.sellerex.id.util

import android.content.Context

/**
 * The SDK's texts, shipped as string resources named by their keys (res/values/id_texts.xml). A
 * replacement ("error_code", "503") puts 503 in place of {error_code}.
 */
class Localization(private val context: Context) {
    fun getText(key: String, vararg replacements: Pair<String, String>): String? {
        val id = context.resources.getIdentifier(key, "string", context.packageName)
        if (id == 0) return null
        return replacements.fold(context.getString(id)) { text, (name, value) -> text.replace("{$name}", value) }
    }
}
