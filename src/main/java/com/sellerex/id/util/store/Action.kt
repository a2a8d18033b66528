package com.sellerex.id.util.store

/** A change of a Reducer's state: the new state made from the current one. */
interface Action<T> {
    fun reduce(current: T?): T?
}
