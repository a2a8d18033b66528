/*
 * Builds the full lists of purchases, donations and in-progress claims for the configured game and
 * passes all three to SupercellId.setShopItems in one call.
 */
package com.sellerex.id.util

import com.sellerex.id.IdConfiguration
import com.sellerex.id.IdShopClaimInProgress
import com.sellerex.id.IdShopDonation
import com.sellerex.id.IdShopProduct
import com.sellerex.id.SupercellId
import com.sellerex.id.model.ItemKind
import com.sellerex.id.util.store.ShopData

internal class ShopItemsHandler(private val configuration: IdConfiguration): (ShopData?) -> Unit {
    override fun invoke(shopData: ShopData?) {
        val purchases = shopData?.shopItems?.valueOrNull()?.purchases?.filter {
            configuration.game in it.games
        }?.groupBy { it.productId }?.map {
            IdShopProduct(
                it.key,
                it.value.size
            )
        } ?: emptyList()

        // Donations whose kind is not DonationKind are dropped, and the same holds below for
        // claims whose kind is not ClaimKind.
        val donations = shopData?.shopItems?.valueOrNull()?.donations?.filter {
            configuration.game in it.games
        }?.mapNotNull {
            (it.kind as? ItemKind.DonationKind)?.let { donationKind ->
                IdShopDonation(
                    it.itemId,
                    it.productId,
                    donationKind.donor,
                    donationKind.message,
                    donationKind.amount
                )
            }
        } ?: emptyList()

        val claims = shopData?.shopItems?.valueOrNull()?.claims?.filter {
            configuration.game in it.games
        }?.mapNotNull {
            (it.kind as? ItemKind.ClaimKind)?.let { claimKind ->
                IdShopClaimInProgress(
                    it.itemId,
                    it.productId,
                    claimKind.claimId
                )
            }
        } ?: emptyList()

        // This call runs on every invocation. A null shopData or absent items yields three empty
        // lists.
        SupercellId.setShopItems(
            purchases,
            donations,
            claims
        )
    }
}
