package com.sellerex.id

import android.content.Context
import com.sellerex.id.analytics.Analytics
import com.sellerex.id.analytics.AnalyticsTracker
import com.sellerex.id.api.Api
import com.sellerex.id.api.ModelFactory
import com.sellerex.id.api.ModelParser
import com.sellerex.id.api.ResponseBodyReader
import com.sellerex.id.api.ResponseHandler
import com.sellerex.id.api.request
import com.sellerex.id.model.FriendsData
import com.sellerex.id.model.IdProfile
import com.sellerex.id.model.ProfileResult
import com.sellerex.id.util.AsyncResult
import com.sellerex.id.util.ImageLoader
import com.sellerex.id.util.JwtDecoder
import com.sellerex.id.util.Localization
import com.sellerex.id.util.NormalizedError
import com.sellerex.id.util.Value
import com.sellerex.id.util.store.AccountUpdate
import com.sellerex.id.util.store.Dispatcher
import com.sellerex.id.util.store.ProfileLoadErrorHandler
import com.sellerex.id.util.store.ProfileLoadedHandler
import com.sellerex.id.util.store.ProfileStore
import com.sellerex.id.util.store.ShopStateStore
import com.sellerex.id.util.subscribe
import com.sellerex.id.util.then
import kotlinx.coroutines.Deferred
import org.json.JSONObject

/** What the SDK's parts share, made anew at each setup from the game's configuration and storage. */
class SharedServices internal constructor(context: Context, val config: IdConfiguration, storage: SupercellIdAccountStorage) {
    private val context = context.applicationContext

    val account = Value(AccountUpdate(storage.getCurrentAccount()))
    val api = Api(config.apiUrl, config.game) { account.value?.account?.scidToken }
    val analyticsTracker = AnalyticsTracker()
    val analytics = Analytics(analyticsTracker)
    val localization = Localization(this.context)
    val friends = Value<AsyncResult<FriendsData, NormalizedError>>()
    val shop = Dispatcher()
    val images = ImageLoader(this.context, api)

    /** The current user's shop state. */
    val profile: ShopStateStore
        get() = currentShopState()

    /** The current account's own profile, once loadProfile has started loading it. */
    var idProfile: ProfileStore? = null
        private set

    private var shopState: ShopStateStore? = null

    /** The current user's id: the account's, or else the subject of its token. */
    fun userId() = account.value?.account?.let { current ->
        current.supercellId?.takeIf { it.isNotEmpty() } ?: current.scidToken?.let { JwtDecoder.decodePayload(it)?.optString("sub", null) }
    }

    /** The shop state of the current user, made anew when the user changes. */
    @Synchronized
    fun currentShopState(): ShopStateStore {
        val userId = userId()
        return shopState?.takeIf { it.userId == userId } ?: ShopStateStore(context, userId).also { shopState = it }
    }

    /** Loads the current user's profile from the server into idProfile, starting from the one saved last. */
    fun loadProfile() {
        val userId = userId() ?: return
        val saved = context.getSharedPreferences("IdProfiles", Context.MODE_PRIVATE).getString(userId, null)?.let { IdProfile.fromJson(JSONObject(it)) }
        val store = ProfileStore(context, userId, account.value?.copy(profile = saved)).also { it.value = saved; idProfile = it }
        fetch("/api/social/v1/profile.get", ProfileResult).subscribe(ProfileLoadedHandler(store), ProfileLoadErrorHandler(store), null)
    }

    fun pendingFriendRequestCount() = friends.value?.valueOrNull()?.requests?.size ?: 0

    /** Asks the server for a model of type T. */
    fun <T> fetch(path: String, factory: ModelFactory<T>, body: JSONObject? = null): Deferred<T> =
        api.request(path, body).then(ResponseHandler(api)).then(ResponseBodyReader).then(ModelParser(factory))

    /** Loads the account's friends into friends. */
    fun fetchFriends(): Deferred<FriendsData> {
        if (friends.value == null) friends.value = AsyncResult.Loading
        return fetch("/api/social/v1/friends.list", FriendsData).also { deferred ->
            deferred.subscribe({ friends.value = AsyncResult.Success(it) }, { friends.value = AsyncResult.Failure(NormalizedError.fromException(it)) }, null)
        }
    }
}
