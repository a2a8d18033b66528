package com.sellerex.id.util

import android.graphics.Path
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewTreeObserver

/** Runs action after the view's next layout. */
fun <T : View> T.afterLayout(action: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            action()
        }
    })
}

/** Runs action with the view at once if it is laid out, else after its next layout. */
fun View.doOnLayout(action: (View) -> Unit) {
    if (isLaidOut && !isLayoutRequested) action(this) else afterLayout { action(this) }
}

fun SpannableStringBuilder.appendSpanned(text: CharSequence, span: Any, flags: Int): SpannableStringBuilder {
    val start = length
    append(text)
    setSpan(span, start, length, flags)
    return this
}

fun Path.moveToPoint(x: Number, y: Number): Path = apply { moveTo(x.toFloat(), y.toFloat()) }

fun Path.lineToPoint(x: Number, y: Number): Path = apply { lineTo(x.toFloat(), y.toFloat()) }

fun Path.closePath(): Path = apply { close() }
