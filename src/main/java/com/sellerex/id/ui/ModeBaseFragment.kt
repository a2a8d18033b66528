package com.sellerex.id.ui

/** The frame that holds the window's screens, one kind per device shape. */
open class ModeBaseFragment : BaseFragment()
