/*
 * Puts a freshly loaded profile into the store as a Loaded action, then enables analytics only
 * when the config allows social features and this profile has them.
 */
package com.sellerex.id.util.store

import com.sellerex.id.SupercellId
import com.sellerex.id.model.ProfileResult

internal class ProfileLoadedHandler(
    private val store: ProfileStore
) : (ProfileResult) -> Unit {
    override fun invoke(result: ProfileResult) {
        store.dispatch(ProfileStore.Action.Loaded(result.profile))

        SupercellId.sharedServices.apply {
            analytics.setEnabled(config.socialFeatureEnabled && result.profile.hasSocialFeature())
        }
    }
}
