/*
 * Forwards a click to the fragment's handleBackAction with the clicked view.
 */
package com.sellerex.id.ui

import android.view.View

internal class BackClickListener(private val fragment: BaseFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.handleBackAction(v)
}
