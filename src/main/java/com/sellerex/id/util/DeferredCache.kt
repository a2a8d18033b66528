package com.sellerex.id.util

import kotlinx.coroutines.Deferred

/** Keeps one Deferred per key, made by create; a failed one is made again on the next get. */
class DeferredCache<V>(private val create: (String) -> Deferred<V>) {
    val items = HashMap<String, Deferred<V>>()

    fun get(key: String): Deferred<V> = synchronized(items) {
        items[key]?.takeUnless { it.isCompleted && it.getCompletionExceptionOrNull() != null }
            ?: create(key).also { items[key] = it }
    }
}
