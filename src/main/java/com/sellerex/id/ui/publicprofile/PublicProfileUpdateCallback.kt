/*
 * Forwards each shop data update it receives to the public profile section it was built with.
 */
package com.sellerex.id.ui.publicprofile

import com.sellerex.id.util.store.ShopData

internal class PublicProfileUpdateCallback(
    private val publicProfile: PublicProfileSection
) : Function1<ShopData, Unit> {
    override fun invoke(data: ShopData) {
        publicProfile.updateShopData(data)
    }
}
