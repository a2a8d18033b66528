package com.sellerex.id.util.store

import com.sellerex.id.util.Value

/** A state changed only by dispatched actions; the listeners, then onChange, hear each change. */
abstract class Reducer<T> : Value<T>() {
    @Synchronized
    fun dispatch(action: Action<T>) {
        val oldState = value
        val newState = action.reduce(oldState)
        value = newState
        onChange(oldState, newState)
    }

    open fun onChange(oldState: T?, newState: T?) {}
}
