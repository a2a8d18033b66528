/*
 * Fades out and dismisses the given dialog when the view is clicked.
 */
package com.sellerex.id.ui

import android.view.View

internal class DismissOnClickListener(private val dialog: BaseDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) = dialog.animateDismiss()
}
