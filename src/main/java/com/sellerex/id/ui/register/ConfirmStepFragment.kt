package com.sellerex.id.ui.register

class ConfirmStepFragment : RegisterStepFragment()
