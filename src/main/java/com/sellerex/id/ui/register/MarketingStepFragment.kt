package com.sellerex.id.ui.register

class MarketingStepFragment : RegisterStepFragment()
