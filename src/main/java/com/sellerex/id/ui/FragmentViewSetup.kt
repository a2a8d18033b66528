/*
 * A two-argument callback that applies the stored transition options to the fragment's root view,
 * if it has one; the second argument is ignored.
 */
package com.sellerex.id.ui

internal class FragmentViewSetup(private val config: BaseFragment.TransitionOptions, private val animate: Boolean) : (BaseFragment, Any?) -> Unit {
    override fun invoke(fragment: BaseFragment, unused: Any?) {
        val root = fragment.view

        if (root != null) {
            fragment.applyTransition(root, config, animate)
        }
    }
}
