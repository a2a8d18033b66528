/*
 * Shows the friends tab as a RecyclerView. Its first row opens the add-friend screen and each
 * further row shows one friend. Between onStart and onStop the fragment is registered on the
 * shared friends value, and each change rebuilds the whole list. A fetch starts only while nothing
 * has been loaded yet; otherwise the current value is shown at once.
 */
package com.sellerex.id.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sellerex.id.IdFriend
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.model.FriendsData
import com.sellerex.id.ui.BaseFragment
import com.sellerex.id.util.AsyncResult
import com.sellerex.id.util.ListItem
import com.sellerex.id.util.ListItemAdapter
import com.sellerex.id.util.NormalizedError

/** The profile's friends tab: a row for adding a friend, then the account's friends, loaded when there are none yet. */
class FriendsTabFragment : BaseFragment() {
    /**
     * A friend row shows the friend's name, or the ID when the name is null. Any other row is the
     * add row, and a tap on it pushes AddFriendStackEntry onto the back stack.
     */
    private val adapter = ListItemAdapter { row, item ->
        if (item is FriendRow) (row as TextView).text = item.friend.name ?: item.friend.supercellId
        else row.setOnClickListener { BackStackController.changeCurrent(BackStackController.current().push(AddFriendStackEntry())) }
    }

    /**
     * Ignores the result it is given, because update reads the value again.
     */
    private val friendsCallback: (AsyncResult<FriendsData, NormalizedError>?) -> Unit = { update() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@FriendsTabFragment.adapter
        }

    override fun onStart() {
        super.onStart()
        val friends = SupercellId.sharedServices.friends
        friends.register(friendsCallback)
        if (friends.value == null) SupercellId.sharedServices.fetchFriends() else update()
    }

    override fun onStop() {
        SupercellId.sharedServices.friends.unregister(friendsCallback)
        super.onStop()
    }

    private fun update() {
        // While the friends are loading, or after a failure, valueOrNull is null, so only the add
        // row shows.
        adapter.items = listOf(FriendAddItem) + SupercellId.sharedServices.friends.value?.valueOrNull()?.friends.orEmpty().map(::FriendRow)
    }

    private class FriendRow(val friend: IdFriend) : ListItem {
        override val layoutRes = R.layout.list_item_friend

        /**
         * Rows with the same supercellId count as the same kind, and isSameContent then compares
         * the whole friend.
         */
        override fun isSameKind(other: ListItem) = other is FriendRow && other.friend.supercellId == friend.supercellId

        override fun isSameContent(other: ListItem) = other is FriendRow && other.friend == friend
    }
}
