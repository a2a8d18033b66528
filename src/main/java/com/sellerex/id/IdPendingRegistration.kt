/*
 * Carries a pending registration between Android components by writing its three fields to a
 * Parcel in one fixed order, which createFromParcel reads back in that same order.
 */
package com.sellerex.id

import android.os.Parcel
import android.os.Parcelable

/** A registration started but not finished, kept in the game's storage. */
data class IdPendingRegistration(val email: String?, val phone: String?, val acceptMarketing: Boolean) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeString(phone)
        // The flag goes as an int, 1 or 0, and createFromParcel treats any nonzero value as true.
        dest.writeInt(if (acceptMarketing) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<IdPendingRegistration> {
        override fun createFromParcel(parcel: Parcel) =
            IdPendingRegistration(parcel.readString(), parcel.readString(), parcel.readInt() != 0)

        override fun newArray(size: Int): Array<IdPendingRegistration?> = arrayOfNulls(size)
    }
}
