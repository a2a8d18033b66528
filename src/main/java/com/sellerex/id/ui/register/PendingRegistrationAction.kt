/*
 * Records the email and marketing choice as the pending registration and logs the choice as "true"
 * or "false". It then submits the email on the given step and moves its flow, if present, to the
 * next page.
 */
package com.sellerex.id.ui.register

import com.sellerex.id.SupercellId

internal class PendingRegistrationAction(
    private val email: String,
    private val marketingAccepted: Boolean
) : Function2<RegisterStepFragment, Boolean, Unit> {
    override fun invoke(fragment: RegisterStepFragment, selected: Boolean) {
        SupercellId.setPendingRegistrationWithEmail(email, marketingAccepted)
        SupercellId.sharedServices.analyticsTracker.logEvent(
            "Accept marketing",
            "Selection",
            if (marketingAccepted) "true" else "false"
        )
        fragment.submitEmail(email)
        fragment.flowFragment?.nextPage()
    }
}
