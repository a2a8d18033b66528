package com.sellerex.id.ui.register

import com.sellerex.id.api.ApiError
import com.sellerex.id.ui.ActivityHelper

/**
 * Errors are shown through the main activity; with no activity the error is dropped, and the
 * maintenance answer shows none, as the maintenance screen tells it.
 */
internal object RegisterErrorHandler : Function2<RegisterStepFragment, Exception, Unit> {
    override fun invoke(step: RegisterStepFragment, error: Exception) {
        val activity = ActivityHelper.getMainActivity(step)
        if (activity != null && (error as? ApiError)?.errorCode != "maintenance") {
            activity.showError(error)
        }
    }
}
