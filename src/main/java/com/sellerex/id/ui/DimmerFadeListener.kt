/*
 * Lets a coroutine wait for a dimmer fade to finish. When the fade ends, it hides the main
 * activity's body dimmer, sets the view's elevation to zero on Lollipop and later, and completes
 * the deferred with true. When the fade is cancelled, it completes the deferred with a
 * CancellationException.
 */
package com.sellerex.id.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Build
import android.view.View
import com.sellerex.id.R
import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.CancellationException

class DimmerFadeListener(
        private val view: View,
        private val owner: BaseFragment,
        private val continuation: CompletableDeferred<Boolean>
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        ActivityHelper.getMainActivity(owner)?.findCachedView(R.id.body_dimmer)?.visibility = View.INVISIBLE

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.elevation = 0.0f
        }

        try {
            // Animator also calls onAnimationEnd after a cancel. By then the deferred is already
            // complete, so complete(true) returns false and the waiter still gets the exception.
            continuation.complete(true)
        } catch (e: IllegalStateException) {
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        continuation.completeExceptionally(CancellationException())
    }
}
