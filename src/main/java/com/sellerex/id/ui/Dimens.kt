package com.sellerex.id.ui

import com.sellerex.id.util.Density

object Dimens {

	// region Static Getters

	val iconSize get() = 64 * Density.scale
	val buttonWidth get() = 150 * Density.scale

	// endregion

}
