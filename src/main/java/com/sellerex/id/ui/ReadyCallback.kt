package com.sellerex.id.ui

/**
 * Calls owner.ready with true only while owner.B() is true; otherwise nothing happens.
 */
internal class ReadyCallback(private val owner: BaseFragment) : () -> Unit {
    override fun invoke() {
        if (owner.B()) {
            owner.ready.complete(true)
        }
    }
}
