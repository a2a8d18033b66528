package com.sellerex.id.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView

/** A frame that shows each touch to its interceptor first; true keeps the touch from the children. */
class TouchInterceptingFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var interceptor: ((View, MotionEvent) -> Boolean)? = null

    fun setTouchInterceptor(interceptor: ((View, MotionEvent) -> Boolean)?) {
        this.interceptor = interceptor
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = interceptor?.invoke(this, ev) ?: false

    /** The scroll view the frame holds, if its child is one. */
    fun getScrollView(): ScrollView? = getChildAt(0) as? ScrollView
}
