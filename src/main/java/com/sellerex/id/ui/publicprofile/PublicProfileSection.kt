package com.sellerex.id.ui.publicprofile

import com.sellerex.id.ui.BaseFragment
import com.sellerex.id.util.store.ShopData

/** The public profile of the account given as "accountId", named "accountName". */
open class PublicProfileSection : BaseFragment() {
    /** What holds a public profile section. */
    interface PublicProfileHost {
        val section: PublicProfileSection
    }

    var shopData: ShopData? = null
        private set

    val fragment: PublicProfileSection?
        get() = this

    val accountName: String?
        get() = arguments?.getString("accountName")

    fun updateShopData(data: ShopData) {
        shopData = data
    }
}
