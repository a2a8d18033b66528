/*
 * A BaseFragment subclass that adds no behaviour of its own.
 */
package com.sellerex.id.ui

open class BaseScreenFragment : BaseFragment()
