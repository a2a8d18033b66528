/*
 * Serves as a view callback that passes each view to the fragment's handleBackAction.
 */
package com.sellerex.id.ui

import android.view.View

internal class BackActionHandler(private val fragment: BaseFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.handleBackAction(view)
    }
}
