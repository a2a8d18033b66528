package com.sellerex.id.ui.register

class EmailStepFragment : RegisterStepFragment()
