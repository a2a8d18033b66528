package com.sellerex.id.ui

import android.view.View
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton

/**
 * OK button handler for ErrorDialogFragment. It disables the button so repeated taps do nothing,
 * then animates the dismissal.
 */
internal class ErrorOkListener(private val dialog: ErrorDialogFragment) : View.OnClickListener {

	// region View.OnClickListener

	override fun onClick(v: View) {
		dialog.requireView().findViewById<WidthAdjustingMultilineButton>(R.id.errorOkButton).isEnabled = false
		dialog.animateDismiss()
	}

	// endregion

}
