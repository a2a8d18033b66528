package com.sellerex.id.util

import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import com.sellerex.id.view.RootFrameLayout

object ViewUtils {
    @JvmStatic
    fun marginParams(view: View): ViewGroup.MarginLayoutParams? = view.layoutParams as? ViewGroup.MarginLayoutParams

    @JvmStatic
    fun setOnClickAction(view: View, action: () -> Unit) = view.setOnClickListener { action() }

    @JvmStatic
    fun fadeIn(view: View, duration: Long) {
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(duration).start()
    }

    /** Keeps indicator sized and placed around companion at each layout of the window while it is in it. */
    @JvmStatic
    fun attachIndicator(indicator: View, companion: View) {
        val listener = object : RootFrameAttachListener() {
            override fun onRootLayout(root: RootFrameLayout) {
                root.post { IndicatorPositioner.sizeIndicator(indicator, companion) }
            }
        }
        indicator.addOnAttachStateChangeListener(listener)
        if (indicator.isAttachedToWindow) listener.onViewAttachedToWindow(indicator)
    }

    /** The nearest RootFrameLayout among the view and its parents. */
    @JvmStatic
    fun findRootFrameLayout(view: View): RootFrameLayout? {
        var current: Any? = view
        while (current is View) {
            if (current is RootFrameLayout) return current
            current = current.parent
        }
        return null
    }

    /** Scrolls so that view, a descendant of scroller, shows at the top. */
    @JvmStatic
    fun scrollIntoView(scroller: ScrollView, view: View) {
        var top = 0
        var current: View = view
        while (current !== scroller) {
            top += current.top
            current = current.parent as? View ?: return
        }
        scroller.smoothScrollTo(0, top)
    }
}
