package com.sellerex.id.api

import com.sellerex.id.util.Value
import com.sellerex.id.util.mapOfNotNullValues
import com.sellerex.id.util.plusOptional
import com.sellerex.id.util.runAsync
import kotlinx.coroutines.Deferred
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * The SDK's server: baseUrl comes from the game's configuration, token from the current account.
 * maintenance is true from the server's maintenance answer until its next successful answer.
 */
class Api(private val baseUrl: String, private val game: String, private val token: () -> String?) {
    val maintenance = Value(false)

    fun url(path: String) = baseUrl.trimEnd('/') + path

    internal fun open(path: String, body: JSONObject?): HttpURLConnection {
        val connection = URL(url(path)).openConnection() as HttpURLConnection
        connection.connectTimeout = 15000
        connection.readTimeout = 15000
        val headers = mapOfNotNullValues("Accept" to "application/json", "X-Game" to game, "Authorization" to token()?.let { "Bearer $it" }) plusOptional
            body?.let { mapOf("Content-Type" to "application/json") }
        headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
        if (body != null) {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        return connection
    }
}

/** Sends a request to path (a POST when there is a body) off the main thread. */
fun Api.request(path: String, body: JSONObject? = null): Deferred<HttpURLConnection> = runAsync { open(path, body) }
