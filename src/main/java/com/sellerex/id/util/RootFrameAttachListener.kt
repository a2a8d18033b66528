package com.sellerex.id.util

import android.view.View
import com.sellerex.id.view.RootFrameLayout

/**
 * Keeps itself registered with the view's root frame layout only while the view is attached.
 * getRootFrame returns null while the view is detached or when no root frame was found.
 */
abstract class RootFrameAttachListener: View.OnAttachStateChangeListener, RootFrameLayout.Listener {

    private var rootFrame: RootFrameLayout? = null

    fun getRootFrame(): RootFrameLayout? = rootFrame

    override fun onViewDetachedFromWindow(v: View) {
        rootFrame?.removeListener(this)

        rootFrame = null
    }

    override fun onViewAttachedToWindow(v: View) {
        rootFrame = ViewUtils.findRootFrameLayout(v)

        rootFrame?.addListener(this)
    }
}
