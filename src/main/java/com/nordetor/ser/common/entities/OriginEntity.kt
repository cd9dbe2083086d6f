/*
 * Carries the product, origin and obVersion strings plus three mutable flags, and sends them
 * through a Parcel. The three strings are written first and then the flags as 1 or 0, in
 * declaration order. createFromParcel reads in exactly that order, so adding or reordering a field
 * means changing both methods together.
 */
package com.nordetor.ser.common.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class OriginEntity(
    val product: String,
    val origin: String,
    val obVersion: String,
    var clickRegister: Boolean,
    var moreInfo: Boolean = false,
    var overrideStation: Boolean = false
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<OriginEntity> {
        override fun createFromParcel(parcel: Parcel): OriginEntity {
            return OriginEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<OriginEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(product)
        parcel.writeString(origin)
        parcel.writeString(obVersion)
        // Booleans go out as ints, so true becomes 1. On read, any nonzero int becomes true.
        parcel.writeInt(if (clickRegister) 1 else 0)
        parcel.writeInt(if (moreInfo) 1 else 0)
        parcel.writeInt(if (overrideStation) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
