package com.sellerex.id.ui

class LegacyProfileFragment : ModeBaseFragment()
