package com.sellerex.id.util

import android.content.res.Resources

object Density {
    /** Pixels per dp of the display. */
    @JvmStatic
    val scale: Float
        get() = Resources.getSystem().displayMetrics.density
}

val density: Float
    get() = Density.scale
