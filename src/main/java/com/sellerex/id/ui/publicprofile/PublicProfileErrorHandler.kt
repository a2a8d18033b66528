/*
 * Shows an error from the public profile section through the main activity; if none is found, the
 * error is dropped.
 */
package com.sellerex.id.ui.publicprofile

import com.sellerex.id.ui.ActivityHelper

internal object PublicProfileErrorHandler : Function2<PublicProfileSection, Exception, Unit> {
    override fun invoke(section: PublicProfileSection, error: Exception) {
        val activity = ActivityHelper.getMainActivity(section)
        if (activity != null) {
            activity.showError(error)
        }
    }
}
