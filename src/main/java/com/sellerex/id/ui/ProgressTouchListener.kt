package com.sellerex.id.ui

import android.view.MotionEvent
import android.view.View

/** Keeps touches on the flow's head from reaching what lies under it. */
internal class ProgressTouchListener(private val fragment: FlowFragment.FlowHeadFragment) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent) = true
}
