package com.sellerex.id.ui

import android.view.MotionEvent
import android.view.View

/**
 * Touch listener that hides the keyboard and clears the current focus on every touch of the
 * fragment's root.
 */
internal class KeyboardHidingTouchListener(private val fragment: KeyboardHidingFragment) : View.OnTouchListener {

    // region View.OnTouchListener

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        fragment.activity?.let { ActivityHelper.hideKeyboard(it) }
        fragment.activity?.currentFocus?.clearFocus()
        // Returning false leaves the event unconsumed, so normal touch handling still runs.
        return false
    }

    // endregion

}
