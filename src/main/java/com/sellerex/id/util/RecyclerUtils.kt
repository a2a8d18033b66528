/*
 * Helpers for RecyclerView lists: a capped scroll offset, and an adapter whose rows are ListItems.
 * Setting items diffs the new list against the old through isSameKind and isSameContent. Each
 * row's layoutRes doubles as its view type, so onCreateViewHolder inflates the row's own layout.
 */
package com.sellerex.id.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

object RecyclerUtils {
    /** How far the list is scrolled, counted up to limit. */
    @JvmStatic
    fun scrollOffset(recyclerView: RecyclerView, limit: Int): Int = minOf(recyclerView.computeVerticalScrollOffset(), limit)
}

/** Shows ListItems, each in its own layout, bound by bind; a new list changes only the rows that differ. */
class ListItemAdapter(private val bind: (View, ListItem) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<ListItem> = emptyList()
        set(value) {
            val old = field
            field = value
            // field is assigned before the diff is dispatched, so when the RecyclerView acts on
            // the notifications, getItemCount and onBindViewHolder already read the new list.
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = old.size
                override fun getNewListSize() = value.size
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = old[oldItemPosition].isSameKind(value[newItemPosition])
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = old[oldItemPosition].isSameContent(value[newItemPosition])
            }).dispatchUpdatesTo(this)
        }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].layoutRes

    /**
     * viewType is the layout resource id from getItemViewType; it is inflated without being
     * attached to parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bind(holder.itemView, items[position])
}
