package com.sellerex.id.util

/** A row of a list: its layout, and whether another row is the same row and shows the same. */
interface ListItem {
    val layoutRes: Int

    fun isSameKind(other: ListItem): Boolean

    fun isSameContent(other: ListItem): Boolean
}
