/*
 * Shows the public profile of the account named by the accountId argument. Between onStart and
 * onStop the fragment listens to the shared shop value and passes each non-null value to
 * PublicProfileUpdateCallback. updateShopData stores new data and tells each listener both the old
 * and the new data. The listener added in onViewCreated is removed again in onDestroyView. The
 * name comes from the friends list: it is shown at once, and again after a friends fetch succeeds.
 */
package com.sellerex.id.ui.publicprofile

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.model.ShopItem
import com.sellerex.id.ui.BaseFragment
import com.sellerex.id.ui.InfoDialogFragment
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.addArgument
import com.sellerex.id.util.store.ShopData
import com.sellerex.id.util.subscribe

/**
 * The public profile of the account given as "accountId": its name from the friends list, and the
 * donate button, or while a donation to it is on its way the pending group, from the shop data.
 */
open class PublicProfileSection : BaseFragment() {
    /** What holds a public profile section. */
    interface PublicProfileHost {
        val section: PublicProfileSection
    }

    companion object {
        fun newInstance(accountId: String) = PublicProfileSection().addArgument("accountId", accountId)

        /** Shows the public profile of accountId in the window's body. */
        @JvmStatic
        fun show(activity: MainActivity, accountId: String) =
            activity.supportFragmentManager.beginTransaction().replace(R.id.body, newInstance(accountId)).commit()
    }

    /**
     * Only updateShopData sets this, so every change reaches the listeners.
     */
    var shopData: ShopData? = null
        private set

    /** Each hears every change of shopData, with the old and the new data. */
    private val shopDataListeners = mutableListOf<(ShopData?, ShopData?) -> Unit>()

    private val shopCallback: (ShopData?) -> Unit = { it?.let(PublicProfileUpdateCallback(this)) }

    val fragment: PublicProfileSection?
        get() = this

    val accountId: String
        get() = arguments?.getString("accountId") ?: ""

    /**
     * Null when the friends list is not loaded, when the account is not among the friends, or when
     * that friend has no name.
     */
    val accountName: String?
        get() = SupercellId.sharedServices.friends.value?.valueOrNull()?.friends?.firstOrNull { it.supercellId == accountId }?.name

    fun updateShopData(data: ShopData) {
        val old = shopData
        shopData = data
        // Loops over a copy, so a listener may add or remove listeners while it is being called.
        shopDataListeners.toList().forEach { it(old, data) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_public_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val host = object : PublicProfileHost {
            override val section = this@PublicProfileSection
        }
        shopDataListeners.add(DonateVisibilityUpdater(host, accountId, view))
        view.findViewById<View>(R.id.donateButton).setOnClickListener {
            // Uses the first Donation item among the loaded shop items. With no data, or no such
            // item, a tap does nothing.
            val item = shopData?.shopItems?.valueOrNull()?.items?.firstOrNull { it is ShopItem.Donation } as ShopItem.Donation?
            if (item != null) SupercellId.sharedServices.shop.donate(accountId, item, "")
        }
        view.findViewById<View>(R.id.donatePendingInfoButton).setOnClickListener {
            // The button's on-screen rectangle is passed to the info dialog.
            val rect = Rect().also { r -> it.getGlobalVisibleRect(r) }
            InfoDialogFragment.newInstance(rect, R.layout.info_donate_pending, true).show(childFragmentManager, "info")
        }
        SupercellId.sharedServices.fetchFriends().subscribe({ showName() }, { PublicProfileErrorHandler(this, it) }, this)
        showName()
    }

    private fun showName() {
        view?.findViewById<TextView>(R.id.publicProfileName)?.text = accountName
    }

    override fun onStart() {
        super.onStart()
        SupercellId.sharedServices.shop.register(shopCallback)
        // Calling the callback at once shows the current shop value without waiting for the next
        // change.
        shopCallback(SupercellId.sharedServices.shop.value)
    }

    override fun onStop() {
        SupercellId.sharedServices.shop.unregister(shopCallback)
        super.onStop()
    }

    override fun onDestroyView() {
        // Removes the listener that holds this view, so a later updateShopData does not reach a
        // destroyed view.
        shopDataListeners.clear()
        super.onDestroyView()
    }
}
