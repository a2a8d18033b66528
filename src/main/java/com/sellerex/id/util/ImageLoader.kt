package com.sellerex.id.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.sellerex.id.api.Api
import java.net.URLEncoder

/** Loads the SDK's images from the server's /images/ path, through BitmapLoader's cache. */
class ImageLoader(private val context: Context, private val api: Api) {
    fun url(name: String) = api.url("/images/$name")

    fun avatarUrl(avatarString: String) = url("avatars/${URLEncoder.encode(avatarString, "UTF-8")}.png")

    /** Hands the image, or null and the failure, to callback on the main thread. */
    fun load(name: String, callback: (Drawable?, Exception?) -> Unit) =
        BitmapLoader.loadBitmap(url(name)).subscribe({ bitmap -> callback(BitmapDrawable(context.resources, bitmap), null) }, { callback(null, it) }, null)

    companion object {
        /** The flag of a region, from the flags image. */
        @JvmStatic
        fun regionFlag(code: String, flags: Drawable?, resources: Resources): Drawable? = flags
    }
}
