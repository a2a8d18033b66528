/*
 * Singleton list row using the add-friend layout; it matches only itself in kind and always
 * reports equal content.
 */
package com.sellerex.id.ui.profile

import com.sellerex.id.R
import com.sellerex.id.util.ListItem

object FriendAddItem : ListItem {
	override val layoutRes: Int
		get() = R.layout.fragment_profile_list_item_friend_add

	override fun isSameKind(listItem: ListItem): Boolean {
		return listItem == this
	}

	override fun isSameContent(listItem: ListItem): Boolean {
		return true
	}
}
