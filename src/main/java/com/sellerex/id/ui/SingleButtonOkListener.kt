/*
 * OK button handler for SingleButtonDialog. It disables the button, calls onOkListener if it is
 * set, then animates the dismissal.
 */
package com.sellerex.id.ui

import android.view.View
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton

internal class SingleButtonOkListener(private val dialog: SingleButtonDialog) : View.OnClickListener {

    // region View.OnClickListener

    override fun onClick(v: View) {
        // The button is disabled first so extra taps during the dismiss animation cannot call the
        // listener again.
        dialog.requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton).isEnabled = false
        dialog.onOkListener?.invoke(dialog)
        dialog.animateDismiss()
    }

    // endregion

}
