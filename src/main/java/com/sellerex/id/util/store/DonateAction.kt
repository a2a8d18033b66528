/*
 * A no-argument callback that dispatches a Donating action carrying the user id, donation item and
 * message given at construction.
 */
package com.sellerex.id.util.store

import com.sellerex.id.model.ShopItem

internal class DonateAction(
    private val dispatcher: Dispatcher,
    private val userId: String,
    private val donateItem: ShopItem.Donation,
    private val message: String
) : () -> Unit {
    override fun invoke() {
        dispatcher.dispatch(Dispatcher.Action.Donating(userId, donateItem, message))
    }
}
