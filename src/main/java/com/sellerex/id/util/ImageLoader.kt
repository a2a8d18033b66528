package com.sellerex.id.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.sellerex.id.api.Api
import java.net.URLEncoder

/** Loads the SDK's images from the server's /images/ path, through BitmapLoader's cache. */
class ImageLoader(private val context: Context, private val api: Api) {
    fun url(name: String) = api.url("/images/$name")

    fun avatarUrl(avatarString: String) = url("avatars/${URLEncoder.encode(avatarString, "UTF-8")}.png")

    /**
     * Hands the image, or null and the failure, to callback on the main thread: at once for an image
     * the app ships in its assets (regionFlags.png), else once loaded from the server.
     */
    fun load(name: String, callback: (Drawable?, Exception?) -> Unit) {
        runCatching { context.assets.open(name).use(BitmapFactory::decodeStream) }.getOrNull()
            ?.let { return callback(BitmapDrawable(context.resources, it), null) }
        BitmapLoader.loadBitmap(url(name)).subscribe({ bitmap -> callback(BitmapDrawable(context.resources, bitmap), null) }, { callback(null, it) }, null)
    }

    companion object {
        /**
         * The flag of a region, cut from the flags image: a grid of 26 by 26 flags, the code's first
         * letter giving the row and its second the column. Null without the image or for another code.
         */
        @JvmStatic
        fun regionFlag(code: String, flags: Drawable?, resources: Resources): Drawable? {
            val bitmap = (flags as? BitmapDrawable)?.bitmap ?: return null
            val row = code.getOrNull(0)?.minus('a') ?: return null
            val column = code.getOrNull(1)?.minus('a') ?: return null
            if (code.length != 2 || row !in 0..25 || column !in 0..25) return null
            val width = bitmap.width / 26
            val height = bitmap.height / 26
            return BitmapDrawable(resources, Bitmap.createBitmap(bitmap, column * width, row * height, width, height))
        }
    }
}
