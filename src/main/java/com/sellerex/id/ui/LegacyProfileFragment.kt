package com.sellerex.id.ui

/** The frame of a phone's profile and of a tablet's other screens. */
class LegacyProfileFragment : ModeBaseFragment()
