package com.sellerex.id.ui

/**
 * Calls owner.ready with true only while owner.hasView() is true; otherwise nothing happens.
 */
internal class ReadyCallback(private val owner: BaseFragment) : () -> Unit {
    override fun invoke() {
        if (owner.hasView()) {
            owner.ready.complete(true)
        }
    }
}
