/*
 * Builds an international number from the chosen region's calling code and the typed digits, then
 * checks it against the platform's phone pattern. The region starts as the device locale's
 * country. It changes when RegionListDialogFragment calls onRegionSelected, which relabels the
 * region button and animates the dialog out. A valid number replaces any email in the flow and is
 * stored as the pending registration before the next page opens.
 */
package com.sellerex.id.ui.register

import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.RegionListDialogFragment
import com.sellerex.id.util.Region
import java.util.Locale

/**
 * Step 1 by phone: the number in the region chosen with the region picker (the device's region at
 * first); a valid one is stored as the pending registration and goes on to the marketing step.
 */
class PhoneStepFragment : RegisterStepFragment(R.layout.fragment_register_phone_step), RegionListDialogFragment.RegionSelectedListener {
    /**
     * Lowercased so it can be compared with Region codes.
     */
    private val deviceRegion = Locale.getDefault().country.lowercase()

    private var region = deviceRegion

    /**
     * For a region missing from Region.regions no code is added, so the number is "+" followed by
     * the digits.
     */
    private fun callingCode() = Region.regions.firstOrNull { it.code == region }?.callingCode ?: ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val field = view.findViewById<EditText>(R.id.phoneEditText)
        field.onFocusChangeListener = ScrollOnFocusListener(this)
        showRegion()
        view.findViewById<View>(R.id.regionButton).setOnClickListener {
            RegionListDialogFragment.newInstance(deviceRegion, region, view.width, view.height).show(childFragmentManager, "regions")
        }
        view.findViewById<View>(R.id.phoneContinueButton).setOnClickListener {
            // Every non-digit is dropped. For example, calling code "1" and input "555-0100" give
            // "+15550100".
            val phone = "+" + callingCode() + field.text.toString().filter { it.isDigit() }
            val flow = flowFragment
            // Without a flow fragment the error is shown even for a valid number.
            if (flow != null && Patterns.PHONE.matcher(phone).matches()) {
                flow.phone = phone
                flow.email = null
                SupercellId.setPendingRegistrationWithPhone(phone)
                flow.nextPage()
            } else {
                field.error = getString(R.string.register_phone_invalid)
            }
        }
    }

    private fun showRegion() {
        view?.findViewById<TextView>(R.id.regionButton)?.text = "${region.uppercase()} +${callingCode()}"
    }

    override fun onRegionSelected(regionCode: String) {
        region = regionCode
        showRegion()
        (childFragmentManager.findFragmentByTag("regions") as? RegionListDialogFragment)?.animateOut()
    }
}
