package com.sellerex.id.ui

/** The frame of a tablet's profile. */
class ProfileScreenFragment : ModeBaseFragment()
