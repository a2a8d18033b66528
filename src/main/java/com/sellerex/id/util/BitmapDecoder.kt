/*
 * Decodes a stream into a bitmap, yielding null when BitmapFactory cannot decode it.
 */
package com.sellerex.id.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.InputStream

internal object BitmapDecoder: (InputStream) -> Bitmap? {
    override fun invoke(inputStream: InputStream): Bitmap? = BitmapFactory.decodeStream(inputStream)
}
