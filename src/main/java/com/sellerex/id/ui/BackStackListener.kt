/*
 * Adapts back-stack change notifications to a subscription by invoking its callback with Unit; the
 * entries themselves are not read.
 */
package com.sellerex.id.ui

internal class BackStackListener(
	private val owner: BackStack.Subscription
) : (List<BackStack.BackStackEntry>) -> Unit {

	// region Functions (Implementation)

	override fun invoke(entries: List<BackStack.BackStackEntry>) {
		owner.callback(Unit)
	}

	// endregion

}
