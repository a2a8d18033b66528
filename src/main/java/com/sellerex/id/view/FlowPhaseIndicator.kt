/*
 * Draws a bar from the left edge whose width is the view's width times progress; setProgress
 * clamps the value and redraws.
 */
package com.sellerex.id.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A bar filled to the flow's progress, from 0 to 1. */
class FlowPhaseIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint().apply { color = 0xFF2E7CF6.toInt() }

    var progress = 0f
        private set

    fun setProgress(progress: Float) {
        // Example: 1.4 becomes 1, so the bar never outgrows the view; -0.2 becomes 0, an empty
        // bar.
        this.progress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width * progress, height.toFloat(), paint)
    }
}
