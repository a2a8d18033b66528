package com.sellerex.id.ui

import android.graphics.Rect
import android.view.View

/** Places the measured bubble below rect (when below) or beside it, within the root, and shows it. */
internal class InfoDialogLayoutAction(
    private val container: View,
    private val fragment: InfoDialogFragment,
    private val below: Boolean,
    private val root: View,
    private val rect: Rect
) : (View) -> Unit {
    override fun invoke(view: View) {
        val x = if (below) rect.centerX() - container.width / 2 else rect.right
        val y = if (below) rect.bottom else rect.centerY() - container.height / 2
        container.x = x.coerceIn(0, maxOf(0, root.width - container.width)).toFloat()
        container.y = y.coerceIn(0, maxOf(0, root.height - container.height)).toFloat()
        container.animate().alpha(1f).setDuration(fragment.duration).start()
    }
}
