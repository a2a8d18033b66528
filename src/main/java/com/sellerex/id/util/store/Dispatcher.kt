package com.sellerex.id.util.store

import com.sellerex.id.SupercellId
import com.sellerex.id.model.Inbox
import com.sellerex.id.model.ItemKind
import com.sellerex.id.model.ShopItem
import com.sellerex.id.model.ShopItems
import com.sellerex.id.util.AsyncResult
import com.sellerex.id.util.NormalizedError
import com.sellerex.id.util.subscribe
import org.json.JSONObject
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentLinkedQueue

/** The shop's state. Callbacks dispatched while a fetch runs wait in pending.queue until it ends. */
class Dispatcher : Reducer<ShopData>() {
    interface ShopItemChangedListener {
        fun onShopItemChanged(itemId: String, kind: ItemKind)
    }

    class Pending {
        val queue = ConcurrentLinkedQueue<(ShopData?) -> Unit>()
    }

    val pending = Pending()

    @Volatile
    var lastFetch = 0L

    val shopItemChangedListeners = WeakHashMap<ShopItemChangedListener, Unit>()

    fun dispatch(callback: (ShopData?) -> Unit) {
        if (value?.shopItems == AsyncResult.Loading) pending.queue.add(callback) else callback(value)
    }

    /** Refreshes the item itemId from the server and tells the listeners that it is now of kind. */
    fun updateItem(itemId: String, kind: ItemKind) {
        SupercellId.sharedServices.fetch("/api/inventory/v1/items.get", ShopItem, JSONObject().put("itemId", itemId))
            .subscribe(ItemUpdateHandler(this), IgnoreErrorHandler, null)
        ShopItemChangedNotifier(this, itemId, kind)()
    }

    /** Buys item: the server answers with the bought item, which then replaces it and is refreshed. */
    fun purchase(item: ShopItem) =
        SupercellId.sharedServices.fetch("/api/inventory/v1/items.purchase", ShopItem, JSONObject().put("itemId", item.id))
            .subscribe(PurchaseSuccessHandler(this, item), PurchaseFailureHandler(this, item), null)

    /**
     * The player answered the donation itemId (accepted or not): its donor is acknowledged, and the
     * item is no longer kept back from the game's notices and is refreshed as a plain item.
     */
    fun donationAnswered(itemId: String, accepted: Boolean) {
        val donation = value?.shopItems?.valueOrNull()?.donations?.find { it.itemId == itemId } ?: return
        (donation.kind as? ItemKind.DonationKind)?.let { BooleanResultHandler(this, it.donor)(accepted) }
        ShopItemPurchaseHandler(this, ShopItem(donation.itemId, donation.productId, donation.kind))(accepted)
    }

    /** Gives item to the user userId: in progress until the server answers with the updated item. */
    fun donate(userId: String, item: ShopItem.Donation, message: String) {
        DonateAction(this, userId, item, message)()
        val body = JSONObject().put("itemId", item.id).put("userId", userId).put("message", message)
        SupercellId.sharedServices.fetch("/api/inventory/v1/items.donate", ShopItem, body)
            .subscribe(DonateHandler(this, userId, item, message), DonateFailureHandler(this, item), null)
    }

    override fun onChange(oldState: ShopData?, newState: ShopData?) {
        if (newState?.shopItems != AsyncResult.Loading) pending.queue.forEach { it(newState) }
    }

    sealed class Action : com.sellerex.id.util.store.Action<ShopData> {
        protected fun ShopData?.orEmpty() = this ?: ShopData(AsyncResult.Loading, emptySet())

        protected fun ShopData?.replacing(item: ShopItem) = orEmpty().let { data ->
            val items = data.shopItems.valueOrNull() ?: return@let data
            data.copy(shopItems = AsyncResult.Success(items.copy(items = items.items.map { if (it.id == item.id) item else it })))
        }

        protected fun ShopData.notDonating(item: ShopItem) = copy(donateInProgress = donateInProgress.filterNot { it.item.id == item.id }.toSet())

        object FetchStarted : Action() {
            override fun reduce(current: ShopData?) = current.orEmpty().copy(shopItems = AsyncResult.Loading)
        }

        class FetchSuccess(private val items: ShopItems) : Action() {
            override fun reduce(current: ShopData?) = current.orEmpty().copy(shopItems = AsyncResult.Success(items))
        }

        class FetchFailed(private val error: NormalizedError) : Action() {
            override fun reduce(current: ShopData?) = current.orEmpty().copy(shopItems = AsyncResult.Failure(error))
        }

        object InboxFetchStarted : Action() {
            override fun reduce(current: ShopData?) = current.orEmpty().copy(inbox = AsyncResult.Loading)
        }

        class InboxLoaded(private val inbox: Inbox) : Action() {
            override fun reduce(current: ShopData?) = current.orEmpty().copy(inbox = AsyncResult.Success(inbox))
        }

        class ItemUpdated(private val item: ShopItem) : Action() {
            override fun reduce(current: ShopData?) = current.replacing(item)
        }

        class Purchasing(private val item: ShopItem) : Action() {
            override fun reduce(current: ShopData?) = current
        }

        class Purchased(private val item: ShopItem) : Action() {
            override fun reduce(current: ShopData?) = current.replacing(item)
        }

        /** A failed donation is no longer in progress. */
        class PurchaseFailed(private val item: ShopItem) : Action() {
            override fun reduce(current: ShopData?) = current?.notDonating(item)
        }

        class Donating(private val userId: String, private val item: ShopItem.Donation, private val message: String) : Action() {
            override fun reduce(current: ShopData?) =
                current.orEmpty().let { it.copy(donateInProgress = it.donateInProgress + DonateItem(userId, item, message)) }
        }

        class Donated(private val item: ShopItem) : Action() {
            override fun reduce(current: ShopData?) = current.replacing(item).notDonating(item)
        }

        /** The user's donations are answered: none of them is in progress any longer. */
        class Acknowledged(private val userId: String) : Action() {
            override fun reduce(current: ShopData?) =
                current.orEmpty().let { data -> data.copy(donateInProgress = data.donateInProgress.filterNot { it.userId == userId }.toSet()) }
        }
    }
}
