package com.sellerex.id.ui

import android.view.View
import androidx.appcompat.app.AppCompatDialogFragment

/** A dialog of the SDK that fades out over duration ms before it goes. */
open class BaseDialogFragment : AppCompatDialogFragment() {
    open val duration: Long = 150

    /** The dialog's view, which must be there. */
    fun requireView(): View = view ?: throw IllegalStateException("Dialog $this has no view")

    open fun animateDismiss() {
        val root = view ?: return dismissAllowingStateLoss()
        root.animate().alpha(0f).setDuration(duration).withEndAction { if (isAdded) dismissAllowingStateLoss() }.start()
    }
}
