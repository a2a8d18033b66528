/*
 * Wires tab views to a pager: titles from localization, taps that turn pages, and selection marks,
 * pairing views and tabs by index.
 */
package com.sellerex.id.util

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.FlowPager
import androidx.viewpager.widget.ViewPager
import com.sellerex.id.SupercellId

object TabSetup {
    /** Gives each tab view its tab's title. */
    @JvmStatic
    fun setup(context: Context?, tabViews: List<View>, tabs: List<TabInfo>) {
        // zip stops at the shorter list; a view that is not a TextView gets no title, and a key
        // with no text shows the key itself.
        tabViews.zip(tabs).forEach { (view, tab) ->
            (view as? TextView)?.text = SupercellId.sharedServices.localization.getText(tab.titleKey) ?: tab.titleKey
        }
    }

    /** A tap on a tab turns the pager to it; each page the pager turns to is marked and reported. */
    @JvmStatic
    fun setupPager(context: Context?, tabViews: List<View>, mark: (View, Boolean) -> Unit, pager: FlowPager?, selected: (Int, View) -> Unit) {
        // With no pager, nothing is wired, not even the taps.
        pager ?: return
        tabViews.forEachIndexed { index, view -> view.setOnClickListener { pager.currentItem = index } }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tabViews.forEachIndexed { index, view -> mark(view, index == position) }
                // getOrNull keeps a page beyond the last tab view from being reported.
                tabViews.getOrNull(position)?.let { selected(position, it) }
            }
        })
    }

    @JvmStatic
    fun updateSelection(context: Context?, tabViews: List<View>, tabs: List<TabInfo>, position: Int) {
        // Only isSelected changes here; neither mark nor selected is called.
        tabViews.forEachIndexed { index, view -> view.isSelected = index == position }
    }
}
