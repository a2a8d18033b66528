/*
 * On a profile load error, marks the store Failed, then enables analytics only if the config
 * allows social features and the store's cached profile has them.
 */
package com.sellerex.id.util.store

import com.sellerex.id.SupercellId

internal class ProfileLoadErrorHandler(
    private val store: ProfileStore
) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        store.dispatch(ProfileStore.Action.Failed)

        SupercellId.sharedServices.apply {
            // The Elvis binds tighter than &&, so a missing account update or profile counts as
            // false and analytics ends up disabled.
            analytics.setEnabled(
                config.socialFeatureEnabled && store.accountUpdate?.profile?.hasSocialFeature() ?: false
            )
        }
    }
}
