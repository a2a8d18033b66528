/*
 * Listeners sit in a copy-on-write list, so one may add or remove listeners during a layout
 * without disturbing the loop. addListener ignores a listener that is already there.
 */
package com.sellerex.id.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import java.util.concurrent.CopyOnWriteArrayList

/** The window's root frame, which tells the listeners of the views inside it of each layout. */
class RootFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    interface Listener {
        fun onRootLayout(root: RootFrameLayout)
    }

    val listeners = CopyOnWriteArrayList<Listener>()

    fun addListener(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Listeners run after the children are placed, so they see the final positions.
        listeners.forEach { it.onRootLayout(this) }
    }
}
