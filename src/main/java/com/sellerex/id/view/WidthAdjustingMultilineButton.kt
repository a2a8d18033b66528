package com.sellerex.id.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import kotlin.math.ceil

/** A button whose text may take several lines; a wrapped button narrows to its widest line. */
class WidthAdjustingMultilineButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Button(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val textLayout = layout ?: return
        if (textLayout.lineCount < 2) return
        val widest = (0 until textLayout.lineCount).maxOf { textLayout.getLineWidth(it) }
        val width = ceil(widest).toInt() + compoundPaddingLeft + compoundPaddingRight
        if (width < measuredWidth) setMeasuredDimension(width, measuredHeight)
    }
}
