/*
 * Places an indicator view on a ConstraintLayout circle around a companion view, with the circle
 * radius set to half the companion's width. Both methods request a parent layout only when that
 * radius has changed.
 */
package com.sellerex.id.util

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.roundToInt

object IndicatorPositioner {

    // Indicator size follows the companion's width, kept between 14 and 24 dp.
    @JvmStatic
    fun sizeIndicator(indicator: View, companion: View) {
        // For example, a 240 px wide companion at scale 2 gives 120 / 3.3 ≈ 36.4 dp, which is
        // clamped to 24 dp and so becomes 48 px.
        var dp = companion.width / Density.scale / 3.3f

        if (dp < 14f) {
            dp = 14f

        } else if (dp > 24f) {
            dp = 24f

        }

        val px = dp * Density.scale

        // Integer division, so a 101 px companion gives a radius of 50.
        val radius = companion.width / 2

        (indicator.layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
            if (radius == lp.circleRadius) {
                // An unchanged radius also skips resizing.
                return
            }
        }

        indicator.layoutParams = (indicator.layoutParams as? ConstraintLayout.LayoutParams)?.also { lp ->
            lp.width = px.roundToInt()
            lp.height = px.roundToInt()
            lp.circleRadius = radius
        }

        // Relayout of the parent applies the new size and radius.
        indicator.parent.requestLayout()
    }

    @JvmStatic
    fun alignIndicator(indicator: View, companion: View) {
        // Only moves the indicator and leaves its size alone.
        val radius = companion.width / 2

        (indicator.layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
            if (radius == lp.circleRadius) {
                return
            }
        }

        indicator.layoutParams = (indicator.layoutParams as? ConstraintLayout.LayoutParams)?.also { lp ->
            lp.circleRadius = radius
        }

        indicator.parent.requestLayout()
    }

}
