package com.sellerex.id.ui.register

import com.sellerex.id.ui.KeyboardHidingFragment
import com.sellerex.id.view.TouchInterceptingFrameLayout

/** A step of the register flow. */
abstract class RegisterStepFragment : KeyboardHidingFragment() {
    var scrollContainer: TouchInterceptingFrameLayout? = null

    val flowFragment: RegisterFlowFragment?
        get() = parentFragment as? RegisterFlowFragment

    fun submitEmail(email: String) {
        flowFragment?.email = email
    }
}
