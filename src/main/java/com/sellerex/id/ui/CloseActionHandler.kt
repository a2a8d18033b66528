/*
 * Serves as a view callback that passes each view to the shared BaseFragment.handleCloseAction.
 */
package com.sellerex.id.ui

import android.view.View

internal class CloseActionHandler(private val fragment: BaseFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        BaseFragment.handleCloseAction(view)
    }
}
