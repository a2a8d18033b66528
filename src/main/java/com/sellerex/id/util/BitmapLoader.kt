/*
 * Loads data from URLs on the IO dispatcher. loadBitmap goes through a cache built around
 * StreamToBitmap, and clearCache empties that cache.
 */
package com.sellerex.id.util

import android.graphics.Bitmap
import java.io.InputStream
import java.net.URL
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

object BitmapLoader {
    private val cache = DeferredCache(StreamToBitmap)

    @JvmStatic
    fun <R> loadStreamAsync(url: String, stripMetadata: Boolean, readContents: (InputStream) -> R): Deferred<R> {
        return GlobalScope.async(Dispatchers.IO) {
            // use closes the stream once readContents returns or throws.
            URL(url).openStream().use(readContents)
        }
    }

    @JvmStatic
    fun loadBitmap(url: String) : Deferred<Bitmap?> = cache.get(url)

    @JvmStatic
    fun clearCache() = cache.items.clear()
}
