package com.sellerex.id.ui

import android.view.View
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton

internal class ConfirmCancelListener(private val dialog: ConfirmDialog) : View.OnClickListener {

    // region View.OnClickListener

    override fun onClick(v: View) {
        // The button is disabled first so a second tap during the dismiss animation cannot report
        // the result twice.
        dialog.requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton).isEnabled = false
        dialog.onResultListener?.invoke(dialog, ButtonType.NEGATIVE)
        dialog.animateDismiss()
    }

    // endregion

}
