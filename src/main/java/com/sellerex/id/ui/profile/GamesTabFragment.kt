package com.sellerex.id.ui.profile

import com.sellerex.id.ui.BaseFragment

class GamesTabFragment : BaseFragment()
