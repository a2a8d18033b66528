/*
 * Dispatches an Acknowledged action for the stored user id, whatever Boolean result arrives.
 */
package com.sellerex.id.util.store

class BooleanResultHandler(private val dispatcher: Dispatcher, private val userId: String) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        dispatcher.dispatch(Dispatcher.Action.Acknowledged(userId))
    }
}
