/*
 * Toggles the account info of the fragment's main activity, when there is one.
 */
package com.sellerex.id.ui.profile

import com.sellerex.id.ui.ActivityHelper

internal class ProfileImageAction(private val fragment: ProfileFragment) : () -> Unit {
    override fun invoke() {
        ActivityHelper.getMainActivity(fragment)?.toggleAccountInfo()
    }
}
