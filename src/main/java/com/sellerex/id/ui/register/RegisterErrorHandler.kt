package com.sellerex.id.ui.register

import com.sellerex.id.ui.ActivityHelper

/**
 * Errors are shown through the main activity; with no activity the error is dropped.
 */
internal object RegisterErrorHandler : Function2<RegisterStepFragment, Exception, Unit> {
    override fun invoke(step: RegisterStepFragment, error: Exception) {
        val activity = ActivityHelper.getMainActivity(step)
        if (activity != null) {
            activity.showError(error)
        }
    }
}
