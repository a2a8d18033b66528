/*
 * Calls hideKeyboard on the step's flow fragment when it runs, and does nothing if that fragment
 * is null then.
 */
package com.sellerex.id.ui.register

internal class ScrollOnFocusRunnable(
    private val scrollOnFocusListener: ScrollOnFocusListener
) : Runnable {
    override fun run() {
        val flow = this.scrollOnFocusListener.registerStepFragment.flowFragment
        if (flow != null) {
            flow.hideKeyboard { false }
        }
    }
}
