/*
 * Reads the whole response body as UTF-8 text, closing the stream afterwards.
 */
package com.sellerex.id.api

import java.net.HttpURLConnection

object ResponseBodyReader : (HttpURLConnection) -> String {
    override fun invoke(connection: HttpURLConnection): String = connection.inputStream.use { it.reader().readText() }
}
