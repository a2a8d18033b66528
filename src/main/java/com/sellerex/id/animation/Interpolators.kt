/*
 * Gives each kind of animation a new Android interpolator on each call. The standard one eases in
 * and out, fade-ins slow down toward their end, and fade-outs speed up.
 */
package com.sellerex.id.animation

import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

object Interpolators {
    @JvmStatic
    fun standard(): Interpolator = FastOutSlowInInterpolator()

    @JvmStatic
    fun fadeInterpolator(): Interpolator = DecelerateInterpolator()

    @JvmStatic
    fun fadeOut(): Interpolator = AccelerateInterpolator()
}
