package com.sellerex.id.model

import com.sellerex.id.api.ModelFactory
import org.json.JSONObject

/** The player's messages, by their text keys. */
data class Inbox(val messages: List<String>) {
    companion object : ModelFactory<Inbox> {
        override fun fromJson(json: JSONObject) = Inbox(json.optJSONArray("messages").strings())
    }
}
