package com.sellerex.id.ui

import android.view.View
import androidx.fragment.app.Fragment
import com.sellerex.id.SupercellId
import kotlinx.coroutines.CompletableDeferred

/** A screen of the account window. ready completes once the screen has come in. */
open class BaseFragment : Fragment() {
    enum class TransitionOptions { NONE, ENTER, SLIDE_IN, FADE_IN }

    enum class ExitTransition { NONE, EXIT, SLIDE_OUT, FADE_OUT }

    companion object {
        @JvmStatic
        fun handleCloseAction(view: View) = SupercellId.closeAllWindows()
    }

    val ready = CompletableDeferred<Boolean>()

    /** Whether the fragment is added and has its view. */
    fun B(): Boolean = isAdded && view != null

    /** The fragment's view, which must be there. */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    open fun handleBackAction(view: View) {
        activity?.onBackPressed()
    }

    open fun findCachedView(viewId: Int): View? = view?.findViewById(viewId)

    open fun clearCachedViews() {}

    fun applyTransition(root: View, transition: TransitionOptions, animate: Boolean) {
        if (animate) animateIn(root, transition, false)
    }

    open fun animateIn(view: View, transitionOptions: TransitionOptions, initial: Boolean) {}

    open fun animateOut(view: View, exitTransition: ExitTransition, initial: Boolean, result: CompletableDeferred<Boolean>) {
        result.complete(true)
    }

    /** How far a list scrolls before the head has fully moved. */
    open fun scrollThreshold(): Float = 0f

    open fun updateHeadOnScroll(targetView: View, scrollOffset: Int, dy: Int) {}
}
