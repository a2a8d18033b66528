package com.sellerex.id.ui.register

class PhoneStepFragment : RegisterStepFragment()
