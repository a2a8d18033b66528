/*
 * Base for a multi-page flow. Its layout holds a FlowPager whose pages come from FlowPagerAdapter,
 * one page per factory, and page changes go to a PageChangeListener that shares that adapter. The
 * fragment is retained across recreation, so its view cache is cleared whenever the view goes away
 * and views are looked up again. When the view is restored on the first page, the head's progress
 * is reset and that page's onShown runs after the pager's first layout. The nested BackStackEntry
 * sizes the flow with FlowHeadFragment as its head, which labels up to three steps and highlights
 * the current one.
 */
package com.sellerex.id.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.FlowPager
import com.sellerex.id.R
import com.sellerex.id.ui.text.SpanHelper
import com.sellerex.id.util.Density
import com.sellerex.id.view.FlowPhaseIndicator
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

abstract class FlowFragment : BaseFragment() {
    /**
     * Maps view ids to the views found in the current view; the map is created on the first
     * lookup.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * One factory per page, in page order; the array's size is the page count. A factory runs only
     * when the child fragment manager holds no fragment for that position.
     */
    abstract val pageFactories: Array<() -> KeyboardHidingFragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The instance survives activity recreation while its view is rebuilt, which is why the
        // cache is also cleared in onDestroyView.
        retainInstance = true
    }

    /**
     * Final, so every flow uses a layout holding R.id.flowPager, which onActivityCreated and
     * onViewStateRestored cast without a null check.
     */
    override final fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_flow, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Pages are children of this fragment through childFragmentManager. The listener gets the
        // same adapter so it can reach the pages the adapter records.
        val adapter = FlowPagerAdapter(childFragmentManager, pageFactories)
        (findCachedView(R.id.flowPager) as FlowPager).adapter = adapter
        (findCachedView(R.id.flowPager) as FlowPager).addOnPageChangeListener(PageChangeListener(this, adapter))
    }

    /**
     * Runs after onActivityCreated, so the pager already has its adapter. The head is reset only
     * when the restore lands on the first page.
     */
    override final fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        val flowPager = findCachedView(R.id.flowPager) as FlowPager

        if (flowPager.currentItem == 0) {
            // Progress 0 highlights the first label only when the head clamps its position;
            // without clamping, no label is highlighted.
            findHeadFragment()?.setProgress(0f)

            val adapter = flowPager.adapter as? FlowPagerAdapter
            // The pager makes its pages at its first layout, so the page it holds is told after that.
            flowPager.post { adapter?.pageRefs?.get(0)?.get()?.onShown() }
        }
    }

    override final fun onDestroyView() {
        // A null predicate hides the keyboard whatever holds focus, before the view is torn down.
        hideKeyboard(null)
        super.onDestroyView()
        // The views found so far go with the view; a view made again is looked up again.
        clearCachedViews()
    }

    /**
     * Moves one page forward. When the view is gone, the lookup yields null and nothing happens.
     */
    open fun nextPage() {
        val flowPager = findCachedView(R.id.flowPager) as FlowPager?

        if (flowPager != null) {
            flowPager.currentItem = flowPager.currentItem + 1
        }
    }

    fun hideKeyboard(predicate: ((View) -> Boolean)?) {
        val currentFocus = activity?.currentFocus

        // The keyboard stays open only when the focused view is accepted by the predicate.
        if (currentFocus == null || predicate == null || !predicate(currentFocus)) {
            val activity = activity

            if (activity != null) {
                ActivityHelper.hideKeyboard(activity)
            }
        }
    }

    /**
     * Searches the manager this fragment belongs to, not its child manager, for a FlowHeadFragment
     * in the R.id.head container. Returns null if none is there or the fragment is not attached.
     */
    internal fun findHeadFragment(): FlowHeadFragment? {
        return fragmentManager?.fragments?.asSequence()?.filter { it.id == R.id.head }?.filterIsInstance<FlowHeadFragment>()?.firstOrNull()
    }

    /**
     * A null lookup is not cached, so an id that is missing is searched again on every call. Found
     * views stay cached until clearCachedViews, which this class calls in onDestroyView and onDestroy.
     */
    override fun findCachedView(viewId: Int): View? {
        val viewCache = this.viewCache ?: HashMap<Int, View?>().also { this.viewCache = it }
        val cached = viewCache[viewId]

        if (cached == null) {
            viewCache[viewId] = view?.findViewById(viewId)
        }

        return viewCache[viewId]
    }

    override fun clearCachedViews() {
        this.viewCache?.clear()
    }

    override fun onDestroy() {
        super.onDestroy()

        clearCachedViews()
    }

    abstract class BackStackEntry : com.sellerex.id.ui.BackStack.Entry() {
        /**
         * Example with scale 2, rootHeight 2000, inset 100 and padding 0: the safe zone is
         * 1900, y is 1900 - 820 = 1080. This is clamped to the range 140..380, giving 380, so the
         * result is 480. When 20% of the safe zone is below 70dp, a low y still gets the 70dp
         * minimum.
         */
        final override fun computeY(activity: MainActivity, rootHeight: Int, inset: Int, paddingBottom: Int): Int {
            val safeZoneHeight = rootHeight - inset - paddingBottom
            var y = safeZoneHeight.toFloat() - 410 * Density.scale
            val topMarginMin = 70 * Density.scale
            val topMarginMax = 0.2f * safeZoneHeight

            if (y < topMarginMin) y = topMarginMin else if (y > topMarginMax) y = topMarginMax

            return inset + y.roundToInt()
        }

        final override fun computeHeight(activity: MainActivity, rootHeight: Int, inset: Int, paddingBottom: Int): Int {
            // With the same numbers: 2000 - 100 - 760 = 1140, clamped to 200..360 (100dp..180dp).
            // The result includes inset, so it returns 460.
            var height = rootHeight - inset - paddingBottom - 380 * Density.scale
            val minimum = 100 * Density.scale
            val maximum = 180 * Density.scale

            // The bounds do not depend on rootHeight, so every result lies between inset + 100dp
            // and inset + 180dp, up to rounding.
            if (height < minimum) height = minimum else if (height > maximum) height = maximum

            return inset + height.roundToInt()
        }

        final override fun getEntryName(activity: MainActivity): String {
            // Joins the name with the head class's string form, such as "class
            // com.sellerex.id.ui.FlowFragment$FlowHeadFragment", so entries with different heads
            // get different names.
            return getName() + "$" + getHeadClass(activity)
        }

        override fun getHeadClass(activity: MainActivity): Class<out BaseFragment> {
            return FlowHeadFragment::class.java
        }
    }

    /**
     * Shows the step titles from its arguments and highlights the step that setProgress points to.
     * The flow finds this fragment in R.id.head.
     */
    class FlowHeadFragment : BaseFragment() {
        private var viewCache: HashMap<Int, View?>? = null
        /**
         * Labels found in the inflated view, in order. The list is emptied on destroy so the old
         * views are not kept.
         */
        private var progressTitles: List<TextView> = emptyList()

        companion object {
            fun newInstance(title0: String, title1: String, title2: String?, clampPosition: Boolean): FlowHeadFragment {
                // A new fragment has no arguments, so the Bundle branch is the one taken. A null
                // title2 is stored as null and later causes the middle label to be dropped.
                val fragment = FlowHeadFragment()
                fragment.arguments = fragment.arguments?.apply {
                    putString("title0", title0)
                    putString("title1", title1)
                    putString("title2", title2)
                    putBoolean("clampPosition", clampPosition)
                } ?: Bundle().apply {
                    putString("title0", title0)
                    putString("title1", title1)
                    putString("title2", title2)
                    putBoolean("clampPosition", clampPosition)
                }
                return fragment
            }
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val view = inflater.inflate(R.layout.fragment_flow_head, container, false)
            val title0 = arguments?.getString("title0")
            val title1 = arguments?.getString("title1")
            val title2 = arguments?.getString("title2")

            // Without a third title the middle label is removed and the remaining labels show the first two titles.
            if (title2 == null) {
                val flowProgressTitle1 = view.findViewById<TextView>(R.id.flowProgressTitle1)

                if (flowProgressTitle1 != null) {
                    (flowProgressTitle1.parent as? ViewGroup)?.removeView(flowProgressTitle1)
                }
            }

            progressTitles = listOfNotNull<TextView>(
                    view.findViewById(R.id.flowProgressTitle0),
                    view.findViewById(R.id.flowProgressTitle1),
                    view.findViewById(R.id.flowProgressTitle2)
            )

            // Title i goes to label i of the list, so without a third title, title1 lands on
            // flowProgressTitle2. A null title leaves its label with the text from the layout.
            listOf(title0, title1, title2).forEachIndexed { index, title ->
                val progressTitle = progressTitles.getOrNull(index)

                if (title != null && progressTitle != null) {
                    SpanHelper.setText(progressTitle, title)
                }
            }

            return view
        }

        override fun onDestroy() {
            super.onDestroy()

            progressTitles = emptyList()
            clearCachedViews()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            view.setOnTouchListener(ProgressTouchListener(this))
        }

        override fun onDestroyView() {
            super.onDestroyView()

            clearCachedViews()
        }

        /**
         * Progress counts steps from 1. With three labels and clamping, 2.4 gives position 1.4:
         * label 1 gets full alpha and the bar is set to 0.7. Without clamping, progress 0 gives
         * position -1, no label is highlighted and the bar gets -0.5.
         */
        fun setProgress(progress: Float) {
            // At least 1, so the bar's division never divides by zero when there are fewer than
            // two labels.
            val roundMax = max(1f, progressTitles.size - 1f)
            val position = if (arguments?.getBoolean("clampPosition") == true)
                min(max(0f, progress - 1f), roundMax)
            else
                progress - 1f
            val highlighted = position.roundToInt()

            for ((index, title) in progressTitles.withIndex()) {
                title.alpha = if (highlighted == index) 1.0f else 0.5f
            }
            (findCachedView(R.id.flowProgressBar) as FlowPhaseIndicator?)?.setProgress(position / roundMax)
        }

        override fun findCachedView(viewId: Int): View? {
            val viewCache = this.viewCache ?: HashMap<Int, View?>().also { this.viewCache = it }
            val cached = viewCache[viewId]

            if (cached == null) {
                viewCache[viewId] = view?.findViewById(viewId)
            }

            return viewCache[viewId]
        }

        override fun clearCachedViews() {
            this.viewCache?.clear()
        }
    }

    /**
     * Records each page fragment it instantiates, by position and weakly, so the map does not keep
     * destroyed pages alive. An entry may read null; entries are replaced but never removed.
     */
    internal class FlowPagerAdapter(fm: FragmentManager, private val pageFactories: Array<() -> KeyboardHidingFragment>) : FragmentPagerAdapter(fm) {
        val pageRefs = mutableMapOf<Int, WeakReference<KeyboardHidingFragment>>()

        override fun getCount() = pageFactories.size

        override fun getItem(position: Int): Fragment {
            return pageFactories[position]()
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // FragmentPagerAdapter reuses a fragment already in the manager before calling
            // getItem, so restored pages are recorded too. Every page must be a
            // KeyboardHidingFragment.
            val item = super.instantiateItem(container, position) as KeyboardHidingFragment

            pageRefs[position] = WeakReference(item)

            return item
        }
    }
}
