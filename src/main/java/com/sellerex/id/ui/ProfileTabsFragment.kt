package com.sellerex.id.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.FlowPager
import androidx.viewpager.widget.ViewPager
import com.sellerex.id.R
import com.sellerex.id.ui.profile.ProfileFragment
import com.sellerex.id.util.Density
import com.sellerex.id.util.TabSetup
import kotlin.math.roundToInt

/** The profile's head on tablets, with the tabs; it follows the profile's pager, and a tap on a tab turns it. */
class ProfileTabsFragment : BaseFragment() {
    companion object {
        /** The head's height: the tabs under the inset. */
        @JvmStatic
        fun computeTop(width: Int, offset: Int, height: Int): Int = offset + (48 * Density.scale).roundToInt()

        /** Where the profile's body starts: under the tabs. */
        @JvmStatic
        fun computeBottom(width: Int, offset: Int, height: Int): Int = computeTop(width, offset, height)
    }

    /** A tab to show once the profile's pager is attached. */
    var pendingTab: Int? = null

    var pager: FlowPager? = null
        private set

    var selectedTab = 0
        private set

    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) = selectTab(position)
    }

    private fun tabViews() = (view as? ViewGroup)?.let { tabs -> (0 until tabs.childCount).map { tabs.getChildAt(it) } } ?: emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile_tabs, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TabSetup.setup(context, tabViews(), ProfileFragment.tabs)
        tabViews().forEachIndexed { index, tab ->
            tab.setOnClickListener {
                val pager = pager
                if (pager != null) pager.currentItem = index else pendingTab = index
                selectTab(index)
            }
        }
        selectTab(selectedTab)
    }

    fun attachPager(pager: FlowPager?) {
        this.pager?.removeOnPageChangeListener(pageListener)
        this.pager = pager
        pager?.addOnPageChangeListener(pageListener)
    }

    fun selectTab(position: Int) {
        selectedTab = position
        TabSetup.updateSelection(context, tabViews(), ProfileFragment.tabs, position)
    }
}
