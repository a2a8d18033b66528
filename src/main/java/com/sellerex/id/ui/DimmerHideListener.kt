/*
 * When a hide animation ends without being cancelled, it hides the main activity's body dimmer and
 * sets the owner's target view elevation to zero on Lollipop and later.
 */
package com.sellerex.id.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Build
import android.view.View
import com.sellerex.id.R

class DimmerHideListener(private val owner: DimmerHost) : AnimatorListenerAdapter() {
    private var cancelled = false

    override fun onAnimationEnd(animation: Animator) {
        // Animator calls onAnimationEnd after onAnimationCancel as well. The flag is never reset,
        // so once cancelled this listener skips every later end.
        if (cancelled) return

        ActivityHelper.getMainActivity(owner.fragment)?.findCachedView(R.id.body_dimmer)?.visibility = View.INVISIBLE

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            owner.targetView.elevation = 0.0f
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }
}
