package com.sellerex.id.ui

import androidx.viewpager.widget.FlowPager

/** The profile's head on tablets, with the tabs; it follows the profile's pager. */
class ProfileTabsFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun computeTop(width: Int, offset: Int, height: Int): Int = offset

        @JvmStatic
        fun computeBottom(width: Int, offset: Int, height: Int): Int = offset
    }

    /** A tab to show once the profile's pager is attached. */
    var pendingTab: Int? = null

    var pager: FlowPager? = null
        private set

    var selectedTab = 0
        private set

    fun attachPager(pager: FlowPager?) {
        this.pager = pager
    }

    fun selectTab(position: Int) {
        selectedTab = position
    }
}
