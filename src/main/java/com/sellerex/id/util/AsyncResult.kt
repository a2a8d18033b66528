package com.sellerex.id.util

/** A value that is being loaded, has loaded, or has failed with an error. */
sealed class AsyncResult<out T, out E> {
    object Loading : AsyncResult<Nothing, Nothing>()

    data class Success<out T>(val value: T) : AsyncResult<T, Nothing>()

    data class Failure<out E>(val error: E) : AsyncResult<Nothing, E>()

    fun valueOrNull(): T? = (this as? Success)?.value
}
