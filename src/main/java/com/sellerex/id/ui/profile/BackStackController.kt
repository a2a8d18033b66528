package com.sellerex.id.ui.profile

import com.sellerex.id.ui.BackStack

/** Keeps the window's back stack and tells its listeners of each change. */
object BackStackController {
    private var stack = BackStack(emptyList())

    val listeners = mutableListOf<(BackStack) -> Unit>()

    @JvmStatic
    fun current() = stack

    @JvmStatic
    fun changeCurrent(backStack: BackStack) {
        stack = backStack
        listeners.toList().forEach { it(backStack) }
    }
}
