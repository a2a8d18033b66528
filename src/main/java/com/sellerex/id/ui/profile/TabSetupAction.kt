package com.sellerex.id.ui.profile

import android.view.View

/** Marks a tab view as selected or not. */
internal object TabSetupAction : (View, Boolean) -> Unit {
    override fun invoke(view: View, selected: Boolean) {
        view.isSelected = selected
    }
}
