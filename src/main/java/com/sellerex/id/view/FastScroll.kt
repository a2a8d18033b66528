/*
 * onTouchEvent scrolls the list and sets dragging. Each touch and each scroll of the list
 * invalidates the strip, and onDraw places the thumb from the list's own scroll offset. Until
 * setRecyclerView is called, the strip ignores touches and draws nothing.
 */
package com.sellerex.id.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sellerex.id.R

/**
 * A strip beside a list: touching it at a height scrolls the list to the same share of its items. It
 * shows a thumb where the list stands, with the title of the section there (ItemTitleProvider) while
 * touched.
 */
class FastScroll @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var recyclerView: RecyclerView? = null
    /**
     * True from a touch's down until its up or cancel; the title shows only then.
     */
    private var dragging = false
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.fastScrollThumb) }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textAlign = Paint.Align.CENTER }

    fun setRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = invalidate()
        })
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val list = recyclerView ?: return false
        val count = list.adapter?.itemCount ?: 0
        // An empty list or an unmeasured strip takes no touch, which keeps count - 1 at zero or
        // more and the height nonzero.
        if (count == 0 || height == 0) return false
        dragging = event.actionMasked != MotionEvent.ACTION_UP && event.actionMasked != MotionEvent.ACTION_CANCEL
        // Example: on a 400 px strip with 101 items, a touch at y = 100 gives 0.25 * 100 = item
        // 25. Touches beyond the strip clamp to the first or last item.
        list.scrollToPosition(((event.y / height).coerceIn(0f, 1f) * (count - 1)).toInt())
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val list = recyclerView ?: return
        val range = list.computeVerticalScrollRange() - list.computeVerticalScrollExtent()
        if (range <= 0) return
        // The thumb is a circle as wide as the strip. Example: height 500, width 20, offset 240 of
        // range 480 puts its top at 480 * 0.5 = 240.
        val thumb = width.toFloat()
        val top = (height - thumb) * list.computeVerticalScrollOffset() / range
        canvas.drawRoundRect(0f, top, thumb, top + thumb, thumb / 2, thumb / 2, thumbPaint)
        // The title comes from the first child shown, not from the thumb's position.
        val first = list.getChildAt(0)?.let(list::getChildAdapterPosition) ?: RecyclerView.NO_POSITION
        val title = if (dragging && first != RecyclerView.NO_POSITION) (list.adapter as? ItemTitleProvider)?.getItemTitle(first) else null
        textPaint.textSize = thumb / 2
        if (title != null) canvas.drawText(title, thumb / 2, top + thumb / 2 + textPaint.textSize / 3, textPaint)
    }
}
