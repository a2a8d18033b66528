/*
 * A click toggles the accept-marketing checkbox, found in the step fragment's view on each click;
 * requireView throws if that view is gone.
 */
package com.sellerex.id.ui.register

import android.view.View
import com.sellerex.id.R
import com.sellerex.id.view.Checkbox

internal class AcceptMarketingClickListener(
    private val registerStepFragment: RegisterStepFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val checkbox = registerStepFragment.requireView().findViewById<Checkbox>(R.id.acceptMarketingCheckBox)
        checkbox.toggle()
    }
}
