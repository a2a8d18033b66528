package com.sellerex.id.util

import android.graphics.Bitmap
import kotlinx.coroutines.Deferred

internal object StreamToBitmap : (String) -> Deferred<Bitmap?> {
    override fun invoke(url: String): Deferred<Bitmap?> {
        // Downloads and decodes the URL, and BitmapChecker turns a failed decode into an
        // exception.
        return BitmapLoader.loadStreamAsync(url, true, BitmapDecoder).map(BitmapChecker)
    }
}
