package com.sellerex.id.api

import org.json.JSONObject
import java.net.HttpURLConnection

/**
 * Passes a successful answer on, which ends maintenance; otherwise throws ApiError with the error
 * key of the answer's {"error": key}, or ApiServerException with the status when there is none.
 */
class ResponseHandler(private val api: Api) : (HttpURLConnection) -> HttpURLConnection {
    override fun invoke(connection: HttpURLConnection): HttpURLConnection {
        val status = connection.responseCode
        if (status in 200..299) return connection.also { api.maintenance.value = false }
        val error = connection.errorStream?.use { stream ->
            runCatching { JSONObject(stream.reader().readText()).optString("error") }.getOrNull()
        }
        if (error == "maintenance") api.maintenance.value = true
        throw if (error.isNullOrEmpty()) ApiServerException(status) else ApiError(error)
    }
}
