/*
 * A shared error callback that accepts any exception and does nothing.
 */
package com.sellerex.id.util.store

internal object IgnoreErrorHandler : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        /* ignore */
    }
}
