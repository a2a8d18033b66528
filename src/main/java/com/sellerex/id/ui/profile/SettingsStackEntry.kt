/*
 * Shows the account settings. SettingsStackEntry is a back-stack entry with no state that names
 * SettingsFragment. That fragment shows the logged-in account's email, or else its phone, or else
 * its supercellId. It logs out after a confirm dialog.
 */
package com.sellerex.id.ui.profile

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.BackStack
import com.sellerex.id.ui.BaseFragment
import com.sellerex.id.ui.ButtonType
import com.sellerex.id.ui.ConfirmDialog

class SettingsStackEntry : BackStack.Entry() {
    override val fragmentClass: Class<out BaseFragment>
        get() = SettingsFragment::class.java

    override fun describeContents() = 0

    /**
     * Writes nothing, and the CREATOR builds a fresh entry without reading.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object CREATOR : Parcelable.Creator<SettingsStackEntry> {
        override fun createFromParcel(parcel: Parcel) = SettingsStackEntry()

        override fun newArray(size: Int) = arrayOfNulls<SettingsStackEntry>(size)
    }
}

/** The account's settings: who is logged in, and logging out once confirmed. */
class SettingsFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.toolbar_title).setText(R.string.account_settings_title)
        // Read once, when the view is made. With no account the text is set to null, so the field
        // shows empty.
        val account = SupercellId.sharedServices.account.value?.account
        view.findViewById<TextView>(R.id.settings_account).text = account?.email ?: account?.phone ?: account?.supercellId
        view.findViewById<View>(R.id.settings_log_out_button).setOnClickListener {
            // The dialog is shown on the child fragment manager under the tag logOut, so it
            // belongs to this fragment.
            ConfirmDialog.Builder("account_log_out_heading", "account_log_out_btn", "account_cancel_btn").build().apply {
                // Only the positive button logs out; any other result does nothing here.
                onResultListener = { _, result -> if (result == ButtonType.POSITIVE) SupercellId.logOut() }
            }.show(childFragmentManager, "logOut")
        }
    }
}
