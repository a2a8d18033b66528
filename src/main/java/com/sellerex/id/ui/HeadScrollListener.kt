/*
 * On each scroll, passes the owner its target view, the vertical delta, and the list's scroll
 * offset. RecyclerUtils measures that offset using the owner's scroll threshold rounded to whole
 * pixels.
 */
package com.sellerex.id.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sellerex.id.util.RecyclerUtils
import kotlin.math.roundToInt

class HeadScrollListener(
        private val recyclerView: RecyclerView,
        private val targetView: View,
        private val owner: BaseFragment,
        private val fadeEnabled: Boolean
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        owner.updateHeadOnScroll(targetView, RecyclerUtils.scrollOffset(this.recyclerView, owner.scrollThreshold().roundToInt()), dy)
    }
}
