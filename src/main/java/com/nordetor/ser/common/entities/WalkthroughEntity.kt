/*
 * Wraps one image URL and carries it through a Parcel as a single string. The creator reads that
 * string back, and its non-null assertion holds because imageUrl is a non-null String when
 * written.
 */
package com.nordetor.ser.common.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class WalkthroughEntity(var imageUrl: String = "") : Parcelable {

    companion object {

        @JvmField
        val CREATOR = WalkthroughEntityCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeString(imageUrl)
        }
    }

    class WalkthroughEntityCreator : Parcelable.Creator<WalkthroughEntity> {

        override fun createFromParcel(parcel: Parcel) = WalkthroughEntity(parcel.readString()!!)

        override fun newArray(size: Int): Array<WalkthroughEntity?> = arrayOfNulls(size)
    }
}
