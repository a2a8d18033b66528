package com.sellerex.id.ui

/** The frame of a phone's screens. */
class PhoneModeFragment : ModeBaseFragment()
