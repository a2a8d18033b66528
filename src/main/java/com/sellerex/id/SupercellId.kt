package com.sellerex.id

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.sellerex.id.model.ConnectedGames
import com.sellerex.id.model.Inbox
import com.sellerex.id.model.TransactionResult
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.BitmapLoader
import com.sellerex.id.util.NormalizedError
import com.sellerex.id.util.PurchaseNotifier
import com.sellerex.id.util.RunAfterHandler
import com.sellerex.id.util.ShopItemsHandler
import com.sellerex.id.util.store.Dispatcher
import com.sellerex.id.util.store.IgnoreErrorHandler
import com.sellerex.id.util.store.ShopItemsFetcher
import com.sellerex.id.util.store.AccountUpdate
import com.sellerex.id.util.subscribe
import org.json.JSONObject
import java.nio.ByteBuffer

/**
 * The account SDK. The game sets it up with its delegate and account storage, then asks it for
 * friends, games and images and opens its window; the answers come back through the delegate.
 */
object SupercellId {
    private const val VERSION = "1.0.0"

    /** avatarImageData's format: 8-bit red, green, blue and alpha per pixel, rows top to bottom. */
    const val IMAGE_FORMAT_RGBA8888 = 0

    private var delegate: SupercellIdDelegate? = null
    private var storage: SupercellIdAccountStorage? = null

    lateinit var sharedServices: SharedServices
        private set

    fun getVersionString() = VERSION

    fun setupWithDelegate(context: Context, delegate: SupercellIdDelegate, storage: SupercellIdAccountStorage) {
        this.delegate = delegate
        this.storage = storage
        sharedServices = SharedServices(context, delegate.getConfig(), storage)
        if (sharedServices.account.value?.account != null) {
            fetchShopItems()
            sharedServices.loadProfile()
        }
    }

    /** The game hears this game's shop items, then, once the user's shop state is loaded, its new purchases and donations; the shop gets the player's inbox too. */
    private fun fetchShopItems() = with(sharedServices) {
        val state = currentShopState()
        ShopItemsFetcher(shop)(state.userId.orEmpty())
        fetchInbox()
        shop.dispatch(ShopItemsHandler(config))
        state.stateDeferred.subscribe(RunAfterHandler(shop, PurchaseNotifier(state, config)), IgnoreErrorHandler, null)
    }

    /** Loads the current account's inbox into the shop; an answer that comes once another account is current is dropped. */
    private fun fetchInbox() = with(sharedServices) {
        val forAccount = account.value?.account
        shop.dispatch(Dispatcher.Action.InboxFetchStarted)
        fetch("/api/inventory/v1/messages.list", Inbox).subscribe({
            if (account.value?.account == forAccount) shop.dispatch(Dispatcher.Action.InboxLoaded(it))
        }, IgnoreErrorHandler, null)
    }

    /** Loads the current account's friends ahead of the window. */
    fun preload() {
        if (sharedServices.account.value?.account != null) sharedServices.fetchFriends()
    }

    fun requestFriends() = sharedServices.fetchFriends()
        .subscribe({ delegate?.friends(it.friends.toTypedArray()) }, { delegate?.friendsFailed() }, null)

    fun requestConnectedGames() = sharedServices.fetch("/api/social/v1/games.list", ConnectedGames)
        .subscribe({ delegate?.connectedGames(it.games.toTypedArray()) }, { delegate?.connectedGamesFailed() }, null)

    /** Hands the avatar's image to the game as pixels; a failed load is only logged. */
    fun requestImageDataForAvatarString(avatarString: String) =
        BitmapLoader.loadBitmap(sharedServices.images.avatarUrl(avatarString)).subscribe({ bitmap ->
            val pixels = ByteBuffer.allocate(bitmap!!.width * bitmap.height * 4)
            bitmap.copyPixelsToBuffer(pixels)
            delegate?.avatarImageData(pixels.array(), bitmap.width, bitmap.height, IMAGE_FORMAT_RGBA8888, avatarString)
        }, { Log.w("SupercellId", "avatar $avatarString", it) }, null)

    private fun setBinding(binding: AccountUpdate.Binding, webUrl: String?) {
        val account = sharedServices.account
        account.value = (account.value ?: AccountUpdate(storage?.getCurrentAccount())).copy(binding = binding, webUrl = webUrl)
    }

    fun accountBound(webUrl: String?) = setBinding(AccountUpdate.Binding.BOUND, webUrl)

    fun accountAlreadyBound() = setBinding(AccountUpdate.Binding.ALREADY_BOUND, null)

    fun accountBindingFailed() = setBinding(AccountUpdate.Binding.FAILED, null)

    /** A friend notification reloads the friends; the game hears the new list and the request count. */
    fun handleNotification(context: Context, payload: String) {
        val type = runCatching { JSONObject(payload).optString("type") }.getOrDefault("")
        if (!type.startsWith("friend")) return
        sharedServices.fetchFriends().subscribe({
            delegate?.friendsChanged(it.friends.toTypedArray())
            val count = sharedServices.pendingFriendRequestCount()
            delegate?.setNotificationBadge(count > 0, count)
        }, { Log.w("SupercellId", "notification", it) }, null)
    }

    /** Tells the server whether this device may get the account's notifications. */
    fun setNotificationsAllowed(context: Context, allowed: Boolean) {
        if (sharedServices.account.value?.account == null) return
        sharedServices.fetch("/api/social/v1/notifications.set", TransactionResult, JSONObject().put("allowed", allowed))
            .subscribe({}, { Log.w("SupercellId", "notifications", it) }, null)
    }

    private fun openWindow(activity: Activity, name: String, value: String?) =
        activity.startActivity(Intent(activity, MainActivity::class.java).putExtra(name, value))

    /** Makes the game's stored account of id accountId the current one; no such account changes nothing. */
    fun useStoredAccount(accountId: String) {
        useAccount(storage?.getAccounts()?.find { it?.supercellId == accountId } ?: return)
    }

    /** Makes account the current one, without the last one's friends, and loads its inbox; the current account changes nothing. */
    private fun useAccount(account: IdAccount?) {
        if (account == sharedServices.account.value?.account) return
        sharedServices.friends.value = null
        sharedServices.account.value = AccountUpdate(account)
        fetchInbox()
    }

    fun present(activity: Activity, initialAccountId: String?, additionalAccountId: String?) =
        activity.startActivity(Intent(activity, MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_ACCOUNT, initialAccountId).putExtra(MainActivity.EXTRA_ADDITIONAL_ACCOUNT, additionalAccountId))

    fun presentPublicProfile(activity: Activity, accountId: String) = openWindow(activity, MainActivity.EXTRA_PUBLIC_PROFILE, accountId)

    fun showErrorPopup(activity: Activity, errorKey: String) = openWindow(activity, MainActivity.EXTRA_ERROR, errorKey)

    fun closeAllWindows() = MainActivity.closeAll()

    /** The window closed: the SDK goes back to the game's current account, then the game hears it. */
    fun windowDidDismiss() {
        useAccount(storage?.getCurrentAccount())
        delegate?.windowDidDismiss()
    }

    /** Logs the current account out in the game, forgets its friends and closes the window. */
    fun logOut() {
        delegate?.logOut()
        sharedServices.friends.value = null
        sharedServices.account.value = AccountUpdate(storage?.getCurrentAccount())
        closeAllWindows()
    }

    /** result hears the server's answer, or a "failed" one; the returned request fails when the server refuses. */
    private fun transaction(path: String, body: JSONObject, result: (TransactionResult) -> Unit) =
        sharedServices.fetch(path, TransactionResult, body).also { request -> request.subscribe(result, {
            result(TransactionResult(null, "failed", NormalizedError.fromException(it).ingameKey))
        }, null) }

    fun claimShopItem(itemId: String) = transaction("/api/inventory/v1/items.claim", JSONObject().put("itemId", itemId)) {
        delegate?.claimShopItemResult(it.transactionId, it.status, it.message)
    }

    fun completeClaimShopItem(claimId: String) = transaction("/api/inventory/v1/claims.complete", JSONObject().put("claimId", claimId)) {
        delegate?.completeClaimShopItemResult(it.transactionId, it.status)
    }

    fun respondToDonation(context: Context, requestId: String, accepted: Boolean) =
        transaction("/api/inventory/v1/donations.respond", JSONObject().put("requestId", requestId).put("accepted", accepted)) {
            delegate?.respondToDonationResult(it.transactionId, it.status)
        }.subscribe({ sharedServices.shop.donationAnswered(requestId, accepted) }, IgnoreErrorHandler, null)

    fun setShopItems(purchases: List<IdShopProduct>, donations: List<IdShopDonation>, claims: List<IdShopClaimInProgress>) =
        delegate?.setShopItems(purchases.toTypedArray(), donations.toTypedArray(), claims.toTypedArray())

    fun purchasesReceivedNotification(purchases: Array<IdShopProduct>) = delegate?.purchasesReceivedNotification(purchases)

    fun donationReceivedNotification(donation: IdShopDonation) = delegate?.donationReceivedNotification(donation)

    fun setPendingRegistrationWithEmail(email: String, acceptMarketing: Boolean) = storage?.setPendingRegistrationWithEmail(email, acceptMarketing)

    fun setPendingRegistrationWithPhone(phone: String) = storage?.setPendingRegistrationWithPhone(phone)

    fun getPendingRegistration() = storage?.getPendingRegistration()

    fun clearPendingRegistration() = storage?.clearPendingRegistration()
}
