/*
 * Runs registration as four pages whose email, phone and marketing choice live in this fragment.
 * onCreate restores them from saved state, or from arguments on a fresh start, and
 * onSaveInstanceState writes them back. A back stack entry can carry a pending registration; it
 * copies that into the new fragment's arguments, so a known email or phone opens the flow on the
 * third page.
 */
package com.sellerex.id.ui.register

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.viewpager.widget.FlowPager
import com.sellerex.id.IdPendingRegistration
import com.sellerex.id.R
import com.sellerex.id.ui.BaseFragment
import com.sellerex.id.ui.FlowFragment
import com.sellerex.id.ui.KeyboardHidingFragment
import com.sellerex.id.ui.MainActivity

class RegisterFlowFragment : FlowFragment() {
    companion object {}

    internal var email: String? = null

    internal var phone: String? = null

    internal var acceptMarketing: Boolean = false

    /**
     * Page order matters: index 2, the target of the skip in onActivityCreated, is
     * MarketingStepFragment.
     */
    override val pageFactories: Array<() -> KeyboardHidingFragment> = arrayOf(
        { EmailStepFragment() },
        { PhoneStepFragment() },
        { MarketingStepFragment() },
        { ConfirmStepFragment() })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments; with neither, email and phone stay null and
        // acceptMarketing is false.
        val args = savedInstanceState ?: getArguments()
        this.email = args?.getString("email")
        this.phone = args?.getString("phone")
        this.acceptMarketing = args?.getBoolean("acceptMarketing") ?: false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Email and phone are written only when non-null, so after a restore a missing key reads
        // back as null.
        val emailSnapshot = this.email
        if (emailSnapshot != null) {
            outState.putString("email", emailSnapshot)
        }
        val phoneSnapshot = this.phone
        if (phoneSnapshot != null) {
            outState.putString("phone", phoneSnapshot)
        }
        outState.putBoolean("acceptMarketing", this.acceptMarketing)
        super.onSaveInstanceState(outState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The skip runs only on a first creation and reads the arguments, not saved state.
        if (savedInstanceState == null) {
            // A known email or phone number skips ahead to the third page
            val argsKnownEmail = getArguments()?.getString("email")
            // If email and phone are both null or empty, it returns and stays on the first page; a
            // non-empty value for either reaches setCurrentItem(2).
            if (argsKnownEmail.isNullOrEmpty()) {
                val argsKnownPhone = getArguments()?.getString("phone")
                if (argsKnownPhone.isNullOrEmpty()) {
                    return
                }
            }
            requireView().findViewById<FlowPager>(R.id.flowPager).setCurrentItem(2)
        }
    }

    /**
     * Only pendingRegistration is parceled, so registered is false again after unparceling.
     */
    class BackStackEntry(
        private val pendingRegistration: IdPendingRegistration? = null
    ) : FlowFragment.BackStackEntry() {
        companion object CREATOR : Parcelable.Creator<BackStackEntry> {
            override fun createFromParcel(parcel: Parcel): BackStackEntry =
                BackStackEntry(parcel)

            override fun newArray(size: Int): Array<BackStackEntry?> =
                arrayOfNulls<BackStackEntry>(size)
        }

        private var registered: Boolean = false

        override val fragmentClass: Class<out BaseFragment> =
            RegisterFlowFragment::class.java

        constructor(parcel: Parcel) : this(
            parcel.readParcelable<IdPendingRegistration>(IdPendingRegistration::class.java.classLoader)
        )

        override val isComplete: Boolean
            get() = this.registered

        /** The flow is kept, on its step and with what the player entered, while the maintenance screen covers it. */
        override val isRetained: Boolean
            get() = true

        override fun canPop(activity: MainActivity): Boolean = true

        override fun createFragment(activity: MainActivity): BaseFragment =
            FlowFragment.FlowHeadFragment.Companion.newInstance(
                "register_progress_step_1",
                "register_progress_step_2",
                "register_progress_step_3",
                true
            )

        /**
         * Puts the pending registration into the created fragment's arguments under the keys
         * onCreate reads, reusing any existing bundle; without one, the arguments stay as made.
         */
        override fun createFragmentWithArgs(activity: MainActivity): BaseFragment {
            val fragment = super.createFragmentWithArgs(activity)
            val pr = this.pendingRegistration
            if (pr != null) {
                val bundle = fragment.getArguments() ?: Bundle()
                bundle.putString("email", pr.email)
                bundle.putString("phone", pr.phone)
                bundle.putBoolean("acceptMarketing", pr.acceptMarketing)
                fragment.setArguments(bundle)
            }
            return fragment
        }

        /**
         * Writes only pendingRegistration, which the Parcel constructor reads back with
         * IdPendingRegistration's class loader; a null parcel writes nothing.
         */
        override fun writeToParcel(parcel: Parcel?, flags: Int) {
            parcel?.writeParcelable(this.pendingRegistration, flags)
        }

        override fun describeContents(): Int = 0

        /**
         * Entries are equal when identical or when both hold equal pending registrations, null
         * included; hashCode uses the same field, with 0 for null.
         */
        override fun equals(other: Any?): Boolean {
            var result: Boolean
            if (this !== other) {
                if (other is BackStackEntry) {
                    if (this.pendingRegistration == other.pendingRegistration) {
                        result = true
                    } else {
                        result = false
                    }
                } else {
                    result = false
                }
            } else {
                result = true
            }
            return result
        }

        override fun hashCode(): Int =
            this.pendingRegistration?.hashCode() ?: 0

        override fun toString(): String =
            "BackStackEntry(pendingRegistration=${this.pendingRegistration})"
    }
}
