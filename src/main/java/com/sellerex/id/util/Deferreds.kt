package com.sellerex.id.util

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/** Runs block off the main thread. */
fun <T> runAsync(block: () -> T): Deferred<T> = GlobalScope.async(Dispatchers.IO) { block() }

/** Applies step to the result once it is there, off the main thread; a failure passes on unchanged. */
fun <T, R> Deferred<T>.then(step: (T) -> R): Deferred<R> = GlobalScope.async(Dispatchers.IO) { step(this@then.await()) }

fun <T, R> Deferred<T>.map(transform: (T) -> R): Deferred<R> = then(transform)

/**
 * Hands the result to success, or the failure to failure, on the main thread. With an owner, neither is
 * called once the owner is no longer added.
 */
fun <T> Deferred<T>.subscribe(success: (T) -> Unit, failure: (Exception) -> Unit, owner: Fragment?) {
    invokeOnCompletion { cause ->
        Handler(Looper.getMainLooper()).post {
            if (owner == null || owner.isAdded) {
                if (cause == null) success(getCompleted())
                else failure(cause as? Exception ?: RuntimeException(cause))
            }
        }
    }
}
