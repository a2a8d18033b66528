/*
 * Holds one user's AccountProfile shop state as a reducer, where each ShopStateAction computes the
 * next profile from the current one. On construction, a user id loads the saved state in the
 * background, while a null or empty id starts from an empty profile. After that, each change
 * between two non-null, unequal states is saved in the background.
 */
package com.sellerex.id.util.store

import android.content.Context
import com.sellerex.id.model.AccountProfile
import com.sellerex.id.util.runAsync
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class ShopStateStore(val context: Context, val userId: String?) : Reducer<AccountProfile>() {
    companion object {}

    /**
     * Each action handles a null current state; all but RemoveShopItemIds build a new profile from
     * their own data in that case.
     */
    sealed class ShopStateAction : Action<AccountProfile> {
        data class ResetToState(private val state: AccountProfile) : ShopStateAction() {
            override fun reduce(current: AccountProfile?) = state

            override fun toString(): String {
                return "ResetTo(state=$state)"
            }
        }

        data class SawIngameFriends(private val seenFriends: Iterable<String>) : ShopStateAction() {
            override fun reduce(current: AccountProfile?) = current?.let {
                it.copy(seenFriends = it.seenFriends + seenFriends)
            } ?: AccountProfile(seenFriends = seenFriends.toSet())
        }

        data class SawNewGame(private val seenGame: String) : ShopStateAction() {
            override fun reduce(current: AccountProfile?) = current?.let {
                it.copy(seenGames = it.seenGames + seenGame)
            } ?: AccountProfile(seenGames = setOf(seenGame))
        }

        data class AddShopItemIds(private val shopItemIds: Iterable<String>) : ShopStateAction() {
            override fun reduce(current: AccountProfile?) = current?.let {
                it.copy(shopItemIds = it.shopItemIds + shopItemIds)
            } ?: AccountProfile(shopItemIds = shopItemIds.toSet())
        }

        /**
         * Removes from a mutable copy, so the current profile's set is not changed; ids not
         * present are ignored, and a null state stays null.
         */
        data class RemoveShopItemIds(private val shopItemIds: Iterable<String>) : ShopStateAction() {
            override fun reduce(current: AccountProfile?) = current?.let {
                it.copy(shopItemIds = it.shopItemIds.toMutableSet().also { it.removeAll(shopItemIds) })
            }
        }
    }

    /**
     * Completes when the initial state is ready: at once for a null or empty user id, otherwise
     * when the loader finishes.
     */
    val stateDeferred: Deferred<Unit>

    init {
        // Without a user id there is nothing to load, so the store is seeded with an empty
        // AccountProfile.
        if (userId === null || userId.isEmpty()) {
            dispatch(ShopStateAction.ResetToState(AccountProfile()))
            stateDeferred = CompletableDeferred(Unit)
        } else {
            stateDeferred = runAsync(ShopStateLoader(this))
        }
    }

    override fun onChange(oldState: AccountProfile?, newState: AccountProfile?) {
        // Nothing is saved when either state is null or the new profile equals the old by value,
        // for example after ResetToState with a profile equal to the current one.
        if (oldState === null || newState === null || oldState == newState) {
            return
        }

        // Saving needs a non-empty user id, matching the check in init; stores without one are
        // kept only in memory.
        val userId = this.userId ?: return
        if (userId.isEmpty()) {
            return
        }

        // The save runs in the background with this new state captured, so each later change
        // starts its own save.
        runAsync(ShopStateSaver(this, newState))
    }
}
