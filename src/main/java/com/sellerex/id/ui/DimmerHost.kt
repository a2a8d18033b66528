package com.sellerex.id.ui

import android.view.View

/** A fragment whose view is dimmed behind. */
interface DimmerHost {
    val fragment: BaseFragment
    val targetView: View
}
