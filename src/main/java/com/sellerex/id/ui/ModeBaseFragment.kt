/*
 * A full-size backdrop view that recomputes the head's height and the body's margins from the top
 * entry of the current back stack. Two triggers call place: the root frame's layout callback,
 * which is posted so that sizes are settled, and each back-stack change of the hosting
 * MainActivity. Both hooks are set up in onViewCreated and released in onDestroyView.
 */
package com.sellerex.id.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sellerex.id.R
import com.sellerex.id.ui.profile.BackStackController
import com.sellerex.id.util.RootFrameAttachListener
import com.sellerex.id.util.ViewUtils
import com.sellerex.id.view.RootFrameLayout
import kotlin.math.max

/**
 * The frame that holds the window's screens, one kind per device shape: a backdrop over the game
 * that places the window's head and body for the top entry (see BackStack.Entry) whenever the stack
 * or the window's size changes.
 */
open class ModeBaseFragment : BaseFragment() {
    /**
     * Kept so that onDestroyView can unsubscribe it.
     */
    private var subscription: BackStack.Subscription? = null

    private val rootListener = object : RootFrameAttachListener() {
        override fun onRootLayout(root: RootFrameLayout) {
            root.post { place() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        View(inflater.context).apply { setBackgroundResource(R.color.id_backdrop) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.addOnAttachStateChangeListener(rootListener)
        // A view that is already attached missed the attach event, so the listener is called
        // directly.
        if (view.isAttachedToWindow) rootListener.onViewAttachedToWindow(view)
        subscription = ActivityHelper.getMainActivity(this)?.subscribe { place() }
    }

    override fun onDestroyView() {
        subscription?.let { ActivityHelper.getMainActivity(this)?.unsubscribe(it) }
        view?.let { rootListener.onViewDetachedFromWindow(it) }
        super.onDestroyView()
    }

    /** Places head and body; lays them out again only when that changes them. */
    fun place() {
        val activity = ActivityHelper.getMainActivity(this) ?: return
        val entry = BackStackController.current().entries.lastOrNull() ?: return
        val root = ViewUtils.findRootFrameLayout(view ?: return) ?: return
        val width = root.width
        val height = root.height
        val inset = root.paddingTop
        // With the default entry methods and an inset of 24, the head is max(24, 0) = 24, the top
        // is max(24, 0 + 0) = 24 and the bottom is 0.
        val headHeight = max(entry.computeHeight(activity, height, inset, root.paddingBottom), entry.getContentHeight(width, inset, height))
        val top = max(entry.computeY(activity, height, inset, root.paddingBottom),
            entry.getTopMargin(activity, width, inset, height) + entry.getBottomOffset(activity, width, inset, height))
        val bottom = entry.getBottomMargin(activity, width, inset, height)
        val head = activity.findCachedView(R.id.head) ?: return
        val body = activity.findCachedView(R.id.body) ?: return
        val headParams = head.layoutParams
        val bodyParams = ViewUtils.marginParams(body) ?: return
        // A height of zero or less lets the head wrap its content.
        val newHeight = if (headHeight > 0) headHeight else ViewGroup.LayoutParams.WRAP_CONTENT
        // Because place runs after the root's layout, requesting a layout only on a real change
        // keeps it from looping.
        if (headParams.height != newHeight) {
            headParams.height = newHeight
            head.requestLayout()
        }
        if (bodyParams.topMargin != top || bodyParams.bottomMargin != bottom) {
            bodyParams.topMargin = top
            bodyParams.bottomMargin = bottom
            body.requestLayout()
        }
    }
}
