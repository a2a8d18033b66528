/*
 * Extension functions that store a Parcelable or String under a key in a fragment's arguments,
 * reusing any existing Bundle, and return the same fragment for chaining.
 */
package com.sellerex.id.util

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment

fun <T : Fragment> T.addArgument(key: String, value: Parcelable): T = apply {
    arguments = (arguments ?: Bundle()).apply {
        putParcelable(key, value)
    }
}

fun <T : Fragment> T.addArgument(key: String, value: String): T = apply {
    arguments = (arguments ?: Bundle()).apply {
        putString(key, value)
    }
}
