/*
 * When a field gains focus, it is scrolled into view inside the step's scroll container if there
 * is one; when it loses focus, a runnable is posted that calls hideKeyboard on the flow fragment.
 */
package com.sellerex.id.ui.register

import android.view.View
import com.sellerex.id.util.ViewUtils

internal class ScrollOnFocusListener(
    val registerStepFragment: RegisterStepFragment
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            val scroller = this.registerStepFragment.scrollContainer?.getScrollView()
            if (scroller != null) {
                ViewUtils.scrollIntoView(scroller, v)
            }
        } else {
            // The post runs the runnable later from the view's message queue, not inside this
            // focus callback.
            v.post(ScrollOnFocusRunnable(this))
        }
    }
}
