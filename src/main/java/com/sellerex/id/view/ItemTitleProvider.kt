package com.sellerex.id.view

/** Gives the title of the section that the item at a position belongs to. */
interface ItemTitleProvider {
    fun getItemTitle(position: Int): String?
}
