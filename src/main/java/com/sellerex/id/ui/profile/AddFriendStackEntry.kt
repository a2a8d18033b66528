/*
 * Adds a friend by the ID typed in. AddFriendStackEntry is a back-stack entry with no state that
 * names AddFriendFragment as the fragment to show. AddFriendFragment posts the trimmed input to
 * the friends.request endpoint. While the request runs the button stays disabled. Success clears
 * the input and shows the sent text. Failure enables the button again and hands the error to the
 * main activity.
 */
package com.sellerex.id.ui.profile

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.model.TransactionResult
import com.sellerex.id.ui.ActivityHelper
import com.sellerex.id.ui.BackStack
import com.sellerex.id.ui.BaseFragment
import com.sellerex.id.util.subscribe
import org.json.JSONObject

class AddFriendStackEntry : BackStack.Entry() {
    override val fragmentClass: Class<out BaseFragment>
        get() = AddFriendFragment::class.java

    override fun describeContents() = 0

    /**
     * Writes nothing because the entry has no fields, and createFromParcel reads nothing back, so
     * these two must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object CREATOR : Parcelable.Creator<AddFriendStackEntry> {
        override fun createFromParcel(parcel: Parcel) = AddFriendStackEntry()

        override fun newArray(size: Int) = arrayOfNulls<AddFriendStackEntry>(size)
    }
}

/** Sends a friend request to the Supercell ID entered; a failed request shows its error. */
class AddFriendFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_add_friend, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.toolbar_title).setText(R.string.account_add_friend_title)
        val input = view.findViewById<EditText>(R.id.add_friend_input)
        val status = view.findViewById<TextView>(R.id.add_friend_status)
        view.findViewById<View>(R.id.add_friend_button).setOnClickListener { button ->
            val id = input.text.toString().trim()
            // An ID that is empty or only blanks sends nothing and leaves the button enabled.
            if (id.isEmpty()) return@setOnClickListener
            // The button stays disabled until one of the callbacks runs, so a second tap cannot
            // send a second request.
            button.isEnabled = false
            // Both callbacks run on the main thread, and with this fragment as owner neither runs
            // once the fragment is no longer added.
            SupercellId.sharedServices.fetch("/api/social/v1/friends.request", TransactionResult, JSONObject().put("scid", id)).subscribe({
                button.isEnabled = true
                input.text.clear()
                status.setText(R.string.account_add_friend_sent)
            }, {
                button.isEnabled = true
                ActivityHelper.getMainActivity(this)?.showError(it)
            }, this)
        }
    }
}
