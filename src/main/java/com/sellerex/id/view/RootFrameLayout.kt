package com.sellerex.id.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import java.util.concurrent.CopyOnWriteArrayList

/** The window's root frame, which keeps the listeners of the views inside it. */
class RootFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    interface Listener

    val listeners = CopyOnWriteArrayList<Listener>()

    fun addListener(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }
}
