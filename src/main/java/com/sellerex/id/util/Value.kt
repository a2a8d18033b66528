package com.sellerex.id.util

import java.util.concurrent.CopyOnWriteArrayList

/** A value that tells its registered listeners each time it is set. */
open class Value<T>(initial: T? = null) {
    private val listeners = CopyOnWriteArrayList<(T?) -> Unit>()

    open var value: T? = initial
        set(value) {
            field = value
            listeners.forEach { it(value) }
        }

    fun register(listener: (T?) -> Unit) {
        listeners.addIfAbsent(listener)
    }

    fun unregister(listener: (T?) -> Unit) {
        listeners.remove(listener)
    }
}
