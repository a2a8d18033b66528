package com.sellerex.id.ui

import android.view.View
import androidx.appcompat.app.AppCompatDialogFragment
import com.sellerex.id.R

/**
 * A dialog of the SDK that fades out over duration ms before it goes. It takes the alert dialog's
 * theme, whose minimum width (most of the screen's) keeps its texts and buttons whole; a dialog
 * that sets its own style keeps that.
 */
open class BaseDialogFragment : AppCompatDialogFragment() {
    init { setStyle(STYLE_NORMAL, R.style.ThemeOverlay_AppCompat_Dialog_Alert) }

    open val duration: Long = 150

    /** The dialog's view, which must be there. */
    fun requireView(): View = view ?: throw IllegalStateException("Dialog $this has no view")

    open fun animateDismiss() {
        val root = view ?: return dismissAllowingStateLoss()
        root.animate().alpha(0f).setDuration(duration).withEndAction { if (isAdded) dismissAllowingStateLoss() }.start()
    }
}
