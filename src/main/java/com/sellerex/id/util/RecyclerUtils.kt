package com.sellerex.id.util

import androidx.recyclerview.widget.RecyclerView

object RecyclerUtils {
    /** How far the list is scrolled, counted up to limit. */
    @JvmStatic
    fun scrollOffset(recyclerView: RecyclerView, limit: Int): Int = minOf(recyclerView.computeVerticalScrollOffset(), limit)
}
