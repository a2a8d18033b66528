/*
 * A single shared listener whose clicks close all windows through handleCloseAction.
 */
package com.sellerex.id.ui

import android.view.View

internal object CloseClickListener : View.OnClickListener {
    override fun onClick(v: View) = BaseFragment.handleCloseAction(v)
}
