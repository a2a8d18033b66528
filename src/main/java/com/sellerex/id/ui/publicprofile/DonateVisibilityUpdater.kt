/*
 * Shows or hides the two donate view groups from the section's current shop data each time it is
 * invoked as a change callback, looking both groups up again on each call.
 */
package com.sellerex.id.ui.publicprofile

import android.view.View
import androidx.constraintlayout.widget.Group
import com.sellerex.id.R
import com.sellerex.id.ui.game.donate.DonateHelper

internal class DonateVisibilityUpdater(
    private val holder: PublicProfileSection.PublicProfileHost,
    private val accountId: String,
    private val containerView: View
) : Function2<Any?, Any?, Unit> {
    override fun invoke(oldData: Any?, newData: Any?) {
        val shopData = holder.section.shopData
        val hasDonation = shopData != null && DonateHelper.hasDonation(shopData, accountId)
        val isDonating = shopData != null &&
            DonateHelper.isDonating(shopData, accountId, holder.section.fragment?.accountName ?: "")
        // Example: with a donation and not donating, the button shows and pending hides; while
        // donating, only pending shows; with no shop data, both are hidden.
        containerView.findViewById<Group>(R.id.donateButtonGroup).visibility =
            if (hasDonation && !isDonating) View.VISIBLE else View.GONE
        containerView.findViewById<Group>(R.id.donatePendingGroup).visibility =
            if (isDonating) View.VISIBLE else View.GONE
    }
}
