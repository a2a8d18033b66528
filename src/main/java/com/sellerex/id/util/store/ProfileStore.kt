package com.sellerex.id.util.store

import android.content.Context
import com.sellerex.id.model.IdProfile
import com.sellerex.id.util.runAsync

/** The profile of the user userId; each loaded profile is saved. */
class ProfileStore(val context: Context, val userId: String, val accountUpdate: AccountUpdate?) : Reducer<IdProfile>() {
    sealed class Action : com.sellerex.id.util.store.Action<IdProfile> {
        class Loaded(private val profile: IdProfile) : Action() {
            override fun reduce(current: IdProfile?) = profile
        }

        /** A failed load keeps what there was. */
        object Failed : Action() {
            override fun reduce(current: IdProfile?) = current
        }
    }

    override fun onChange(oldState: IdProfile?, newState: IdProfile?) {
        if (newState != null && newState != oldState) runAsync(SaveProfileAction(this, newState))
    }
}
