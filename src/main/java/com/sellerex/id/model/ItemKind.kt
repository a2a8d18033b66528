package com.sellerex.id.model

import org.json.JSONObject

/** What an item is: bought, donated by a friend, being claimed, or nothing in particular. */
sealed class ItemKind {
    object None : ItemKind()

    object PurchaseKind : ItemKind()

    data class DonationKind(val donor: String, val message: String?, val amount: Int) : ItemKind()

    data class ClaimKind(val claimId: String) : ItemKind()

    companion object {
        fun fromJson(json: JSONObject?): ItemKind = when (json?.optString("type")) {
            "purchase" -> PurchaseKind
            "donation" -> DonationKind(json.optString("donor"), json.stringOrNull("message"), json.optInt("amount", 1))
            "claim" -> ClaimKind(json.optString("claimId"))
            else -> None
        }
    }
}
