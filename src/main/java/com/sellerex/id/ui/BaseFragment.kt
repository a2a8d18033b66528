package com.sellerex.id.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.animation.Interpolators
import com.sellerex.id.util.Density
import kotlinx.coroutines.CompletableDeferred

/**
 * A screen of the account window. ready completes once the screen has come in. A view with
 * toolbar_back_button and toolbar_close_button gets back (shown while the window holds more than
 * one screen) and close.
 */
open class BaseFragment : Fragment() {
    enum class TransitionOptions { NONE, ENTER, SLIDE_IN, FADE_IN }

    enum class ExitTransition { NONE, EXIT, SLIDE_OUT, FADE_OUT }

    companion object {
        @JvmStatic
        fun handleCloseAction(view: View) = SupercellId.closeAllWindows()
    }

    val ready = CompletableDeferred<Boolean>()

    /** Set by the window before the view is made: brings the view in. */
    var viewSetup: ((BaseFragment, Any?) -> Unit)? = null

    private val viewCache = HashMap<Int, View>()

    /** Whether the fragment is added and has its view. */
    fun hasView(): Boolean = isAdded && view != null

    /** The fragment's view, which must be there. */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.toolbar_back_button)?.let {
            if ((ActivityHelper.getMainActivity(this)?.backStackSize() ?: 0) > 1) it.setOnClickListener(View.OnClickListener(BackActionHandler(this)))
            else it.visibility = View.GONE
        }
        view.findViewById<View>(R.id.toolbar_close_button)?.setOnClickListener(View.OnClickListener(CloseActionHandler(this)))
        viewSetup?.invoke(this, savedInstanceState)
        viewSetup = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    open fun handleBackAction(view: View) {
        activity?.onBackPressed()
    }

    open fun findCachedView(viewId: Int): View? = viewCache[viewId] ?: view?.findViewById<View>(viewId)?.also { viewCache[viewId] = it }

    open fun clearCachedViews() = viewCache.clear()

    fun applyTransition(root: View, transition: TransitionOptions, animate: Boolean) =
        animateIn(root, if (animate) transition else TransitionOptions.NONE, false)

    private fun width(view: View) = (if (view.width > 0) view.width else resources.displayMetrics.widthPixels).toFloat()

    /** Brings view in; ready completes when it is in. */
    open fun animateIn(view: View, transitionOptions: TransitionOptions, initial: Boolean) {
        view.translationX = 0f
        view.alpha = 1f
        val animator = view.animate().setListener(null).setStartDelay(0).setInterpolator(Interpolators.standard())
        when (transitionOptions) {
            TransitionOptions.ENTER -> {
                view.alpha = 0f
                animator.alpha(1f).setDuration(300).start()
            }
            TransitionOptions.SLIDE_IN -> {
                view.translationX = width(view)
                animator.translationX(0f).setDuration(350).start()
            }
            TransitionOptions.FADE_IN -> {
                view.alpha = 0f
                FadeInAction(view, this)()
            }
            TransitionOptions.NONE -> {}
        }
        view.postDelayed(Runnable(ReadyCallback(this)), if (transitionOptions == TransitionOptions.NONE) 0L else 350L)
    }

    /** Takes view out, and the body's dimmer with it; result completes when it is out. */
    open fun animateOut(view: View, exitTransition: ExitTransition, initial: Boolean, result: CompletableDeferred<Boolean>) {
        if (exitTransition == ExitTransition.NONE) {
            result.complete(true)
            return
        }
        val animator = view.animate().setStartDelay(0).setDuration(175).setInterpolator(Interpolators.fadeOut())
            .setListener(DimmerFadeListener(view, this, result))
        when (exitTransition) {
            ExitTransition.SLIDE_OUT -> animator.translationX(-width(view) / 3).alpha(0f)
            ExitTransition.EXIT -> animator.translationX(width(view))
            else -> animator.alpha(0f)
        }
        animator.start()
    }

    /** How far a list scrolls before the head has fully risen over it. */
    open fun scrollThreshold(): Float = 4 * Density.scale

    /** Raises the head over a list as the list scrolls under it. */
    open fun updateHeadOnScroll(targetView: View, scrollOffset: Int, dy: Int) {
        targetView.elevation = scrollOffset.toFloat()
    }
}
