/*
 * Calls hideKeyboard on the step's flow fragment when it runs, and does nothing if that fragment
 * is null then.
 */
package com.sellerex.id.ui.register

internal class FocusScrollRunnable(
    private val focusScrollListener: FocusScrollListener
) : Runnable {
    override fun run() {
        val flow = this.focusScrollListener.registerStepFragment.flowFragment
        if (flow != null) {
            flow.hideKeyboard { false }
        }
    }
}
