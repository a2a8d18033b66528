package com.sellerex.id.ui.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sellerex.id.R
import com.sellerex.id.ui.KeyboardHidingFragment
import com.sellerex.id.view.TouchInterceptingFrameLayout

/** A step of the register flow, a page of its pager, shown from its layout. */
abstract class RegisterStepFragment(private val layoutId: Int) : KeyboardHidingFragment() {
    var scrollContainer: TouchInterceptingFrameLayout? = null

    val flowFragment: RegisterFlowFragment?
        get() = parentFragment as? RegisterFlowFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scrollContainer = view.findViewById(R.id.scrollContainer)
    }

    override fun onDestroyView() {
        scrollContainer = null
        super.onDestroyView()
    }

    /** The account is to be made for this email, in place of any phone number given before. */
    fun submitEmail(email: String) {
        flowFragment?.let {
            it.email = email
            it.phone = null
        }
    }
}
