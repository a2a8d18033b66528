package com.sellerex.id.ui

import androidx.viewpager.widget.ViewPager

/**
 * Forwards ViewPager events. Scrolling updates the head fragment's progress, and selecting a page
 * calls that page's onShown.
 */
class PageChangeListener internal constructor(
	private val fragment: FlowFragment,
	private val pageAdapter: FlowFragment.FlowPagerAdapter
) : ViewPager.SimpleOnPageChangeListener() {

	// region Functions (Implementation)

	override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
		// Progress is fractional. For example, position 1 with offset 0.25 gives 1.25.
		fragment.findHeadFragment()?.setProgress(position + positionOffset)
	}

	override fun onPageSelected(position: Int) {
		// Nothing happens if no reference is stored for the position or its referent is gone.
		pageAdapter.pageRefs[position]?.get()?.onShown()
	}

	// endregion

}
