/*
 * OK button handler for ConfirmDialog. It disables the button, reports POSITIVE through the result
 * listener, and then animates the dismissal.
 */
package com.sellerex.id.ui

import android.view.View
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton

internal class ConfirmOkListener(private val dialog: ConfirmDialog) : View.OnClickListener {

    // region View.OnClickListener

    override fun onClick(v: View) {
        // Disabling comes first so repeated taps while the dialog fades cannot deliver POSITIVE
        // twice.
        dialog.requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton).isEnabled = false
        dialog.onResultListener?.invoke(dialog, ButtonType.POSITIVE)
        dialog.animateDismiss()
    }

    // endregion

}
