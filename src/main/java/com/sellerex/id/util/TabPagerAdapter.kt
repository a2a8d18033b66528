/*
 * Pages a list of TabInfo, one page per tab, each a new instance of its fragment class made
 * through its no-argument constructor.
 */
package com.sellerex.id.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabPagerAdapter(fragmentManager: FragmentManager, private val tabs: List<TabInfo>) : FragmentPagerAdapter(fragmentManager) {
    override fun getCount() = tabs.size

    override fun getItem(position: Int): Fragment = tabs[position].fragmentClass.newInstance()
}
