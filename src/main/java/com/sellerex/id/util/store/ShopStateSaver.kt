/*
 * Writes one AccountProfile as JSON to the ShopState preferences under the store's user id, where
 * ShopStateLoader reads it.
 */
package com.sellerex.id.util.store

import android.content.Context
import com.sellerex.id.model.AccountProfile

internal class ShopStateSaver(private val store: ShopStateStore, private val state: AccountProfile) : () -> Unit {
    override fun invoke() {
        store.context.getSharedPreferences("ShopState", Context.MODE_PRIVATE).edit()
            .putString(store.userId, state.toJson().toString()).commit()
    }
}
