/*
 * Shows the messages screen. MessagesStackEntry is a back-stack entry with no state that names
 * MessagesFragment. That fragment lists the account's friend requests, followed by the shop
 * inbox's messages. The list is built once in onViewCreated from values the shared services
 * already hold. Nothing is fetched or registered here, so later changes appear only when the view
 * is made again.
 */
package com.sellerex.id.ui.profile

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.BackStack
import com.sellerex.id.ui.BaseFragment
import com.sellerex.id.ui.HeadScrollListener
import com.sellerex.id.ui.text.SpanHelper
import com.sellerex.id.util.ListItemAdapter
import com.sellerex.id.util.MessageRow

class MessagesStackEntry : BackStack.Entry() {
    override val fragmentClass: Class<out BaseFragment>
        get() = MessagesFragment::class.java

    override fun describeContents() = 0

    /**
     * Writes nothing, to match createFromParcel, which reads nothing.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object CREATOR : Parcelable.Creator<MessagesStackEntry> {
        override fun createFromParcel(parcel: Parcel) = MessagesStackEntry()

        override fun newArray(size: Int) = arrayOfNulls<MessagesStackEntry>(size)
    }
}

/** The account's messages: its friend requests, then the inbox's messages. */
class MessagesFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_messages, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.toolbar_title).setText(R.string.account_messages_title)
        val services = SupercellId.sharedServices
        val adapter = ListItemAdapter { row, item -> SpanHelper.setText(row as TextView, (item as MessageRow).messageKey) }
        // A request without a name uses the requester's ID in the text. A request whose localized
        // text is missing shows just the ID. A source that is still loading or has failed adds no
        // rows.
        adapter.items = services.friends.value?.valueOrNull()?.requests.orEmpty().map {
            MessageRow(services.localization.getText("account_friend_request", "name" to (it.name ?: it.supercellId)) ?: it.supercellId)
        } + services.shop.value?.inbox?.valueOrNull()?.messages.orEmpty().map(::MessageRow)
        val list = view.findViewById<RecyclerView>(R.id.messages_list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        list.addOnScrollListener(HeadScrollListener(list, view.findViewById(R.id.toolbar), this, false))
        // The empty view shows only when neither source gave a row.
        view.findViewById<View>(R.id.messages_empty).visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }
}
