/*
 * Receives the updated ShopItem after a donation and dispatches it to the dispatcher as a Donated
 * action.
 */
package com.sellerex.id.util.store

import com.sellerex.id.model.ShopItem

internal class DonateHandler(
    private val dispatcher: Dispatcher,
    private val userId: String,
    private val donateItem: ShopItem.Donation,
    private val message: String
) : (ShopItem) -> Unit {
    override fun invoke(updatedData: ShopItem) {
        dispatcher.dispatch(Dispatcher.Action.Donated(updatedData))
    }
}
