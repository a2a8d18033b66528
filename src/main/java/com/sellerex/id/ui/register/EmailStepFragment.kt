/*
 * Checks the typed email against the platform's address pattern. A valid email replaces any phone
 * in the flow and moves the pager to page 2; an invalid one sets an error on the field.
 */
package com.sellerex.id.ui.register

import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.EditText
import androidx.viewpager.widget.FlowPager
import com.sellerex.id.R

/** Step 1 by email: a valid address goes on to the marketing step; the phone step is the other way. */
class EmailStepFragment : RegisterStepFragment(R.layout.fragment_register_email_step) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val field = view.findViewById<EditText>(R.id.emailEditText)
        field.onFocusChangeListener = FocusScrollListener(this)
        view.findViewById<View>(R.id.usePhoneButton).setOnClickListener { flowFragment?.nextPage() }
        view.findViewById<View>(R.id.emailContinueButton).setOnClickListener {
            // The text is trimmed first, so spaces around the address do not fail the pattern.
            val email = field.text.toString().trim()
            if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                // Moves the pager to page 2, found among the flow's cached views; if the pager is
                // missing, the page does not change.
                submitEmail(email)
                (flowFragment?.findCachedView(R.id.flowPager) as FlowPager?)?.currentItem = 2
            } else {
                field.error = getString(R.string.register_email_invalid)
            }
        }
    }
}
