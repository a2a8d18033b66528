/*
 * Converts a missing bitmap into a thrown exception and returns non-null bitmaps unchanged.
 */
package com.sellerex.id.util

import android.graphics.Bitmap

internal object BitmapChecker: (Bitmap?) -> Bitmap {
    override fun invoke(bitmap: Bitmap?): Bitmap = bitmap ?: throw Exception("Invalid bitmap stream")
}
