package com.sellerex.id.ui.profile

import android.os.Parcel
import com.sellerex.id.ui.BackStack
import com.sellerex.id.ui.BaseFragment

class AddFriendStackEntry : BackStack.Entry() {
    override val fragmentClass: Class<out BaseFragment>
        get() = BaseFragment::class.java

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}
}
