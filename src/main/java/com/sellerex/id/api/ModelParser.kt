package com.sellerex.id.api

import org.json.JSONObject

/** Makes a model of type T from the server's JSON. */
interface ModelFactory<T> {
    fun fromJson(json: JSONObject): T
}

class ModelParser<T>(private val factory: ModelFactory<T>) : (String) -> T {
    override fun invoke(body: String): T = factory.fromJson(JSONObject(body))
}
