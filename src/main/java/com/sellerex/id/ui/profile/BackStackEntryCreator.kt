/*
 * Rebuilds ProfileFragment.BackStackEntry through its Parcel constructor, and makes arrays of it.
 */
package com.sellerex.id.ui.profile

import android.os.Parcel
import android.os.Parcelable

internal class BackStackEntryCreator : Parcelable.Creator<ProfileFragment.BackStackEntry> {
    override fun createFromParcel(parcel: Parcel) = ProfileFragment.BackStackEntry(parcel)

    override fun newArray(size: Int): Array<ProfileFragment.BackStackEntry?> = arrayOfNulls(size)
}
