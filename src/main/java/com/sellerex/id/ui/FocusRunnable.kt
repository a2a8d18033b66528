package com.sellerex.id.ui

import android.view.ViewGroup

/** Gives the screen's root the focus, so no field has it when the screen opens. */
internal class FocusRunnable(private val root: ViewGroup) : Runnable {
    override fun run() {
        root.requestFocus()
    }
}
