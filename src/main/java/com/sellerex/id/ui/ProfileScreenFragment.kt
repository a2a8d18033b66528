package com.sellerex.id.ui

class ProfileScreenFragment : ModeBaseFragment()
