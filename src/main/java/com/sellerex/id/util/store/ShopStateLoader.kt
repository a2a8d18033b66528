package com.sellerex.id.util.store

import android.content.Context
import com.sellerex.id.model.AccountProfile
import org.json.JSONObject

/** Loads the shop state saved for the store's user, or a blank one. */
internal class ShopStateLoader(private val store: ShopStateStore) : () -> Unit {
    override fun invoke() {
        val saved = store.context.getSharedPreferences("ShopState", Context.MODE_PRIVATE).getString(store.userId, null)
        store.dispatch(ShopStateStore.ShopStateAction.ResetToState(saved?.let { AccountProfile.fromJson(JSONObject(it)) } ?: AccountProfile()))
    }
}
