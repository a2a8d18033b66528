package com.sellerex.id.ui

class PhoneModeFragment : ModeBaseFragment()
