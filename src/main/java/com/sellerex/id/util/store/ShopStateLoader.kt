package com.sellerex.id.util.store

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.sellerex.id.model.AccountProfile
import org.json.JSONObject

/**
 * Loads the shop state saved for the store's user, or a blank one, and sets it on the main thread,
 * where the store's listeners (screens among them) are called.
 */
internal class ShopStateLoader(private val store: ShopStateStore) : () -> Unit {
    override fun invoke() {
        val saved = store.context.getSharedPreferences("ShopState", Context.MODE_PRIVATE).getString(store.userId, null)
        val state = saved?.let { AccountProfile.fromJson(JSONObject(it)) } ?: AccountProfile()
        Handler(Looper.getMainLooper()).post { store.dispatch(ShopStateStore.ShopStateAction.ResetToState(state)) }
    }
}
