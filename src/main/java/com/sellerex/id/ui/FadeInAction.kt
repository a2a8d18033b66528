package com.sellerex.id.ui

import android.os.Build
import android.view.View
import com.sellerex.id.animation.Interpolators

/**
 * Fades targetView to full opacity, starting 175 ms after start and lasting 175 ms. It does
 * nothing when owner.hasView() is false.
 */
internal class FadeInAction(private val targetView: View, private val owner: BaseFragment) : () -> Unit {
    override fun invoke() {
        if (!owner.hasView()) return

        // View.animate() returns the view's shared animator, so the listener left by an earlier
        // animation is cleared.
        val animator = targetView.animate()
                .setStartDelay(175)
                .setDuration(175)
                .setInterpolator(Interpolators.fadeInterpolator())
                .alpha(1.0f)
                .setListener(null)

        // The update listener is cleared the same way, only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animator.setUpdateListener(null)
        }

        animator.start()
    }
}
