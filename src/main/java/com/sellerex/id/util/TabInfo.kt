package com.sellerex.id.util

import androidx.fragment.app.Fragment

/** A tab: its title key, its icons (plain, selected, disabled, selected and disabled) and its page. */
class TabInfo(
    val titleKey: String,
    val icon: String,
    val selectedIcon: String,
    val disabledIcon: String,
    val selectedDisabledIcon: String,
    val fragmentClass: Class<out Fragment>
)
