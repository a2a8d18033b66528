package com.sellerex.id.ui.register

import android.os.Bundle
import android.view.View
import com.sellerex.id.R
import com.sellerex.id.view.Checkbox

/**
 * Step 2: the marketing choice. With an email it is stored with the email as the pending
 * registration and logged; a phone registration keeps it for the confirm step.
 */
class MarketingStepFragment : RegisterStepFragment(R.layout.fragment_register_marketing_step) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val checkbox = view.findViewById<Checkbox>(R.id.acceptMarketingCheckBox)
        checkbox.isChecked = flowFragment?.acceptMarketing == true
        view.findViewById<View>(R.id.acceptMarketingTextView).setOnClickListener(AcceptMarketingClickListener(this))
        view.findViewById<View>(R.id.marketingContinueButton).setOnClickListener {
            val flow = flowFragment ?: return@setOnClickListener
            flow.acceptMarketing = checkbox.isChecked
            val email = flow.email
            if (email != null) PendingRegistrationAction(email, checkbox.isChecked)(this, checkbox.isChecked) else flow.nextPage()
        }
    }
}
