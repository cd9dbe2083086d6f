/*
 * Holds an advertisement's height and width, both -1 unless set, and moves them through an Android
 * Parcel as two ints.
 */
package com.nordetor.serdata.entities.ads

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AdvertisementSizeEntity(
    var height: Int = -1,
    var width: Int = -1
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order is height then width, and createFromParcel passes its two reads in that order
        // by position, so both sides must change together.
        parcel.writeInt(height)
        parcel.writeInt(width)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdvertisementSizeEntity> {
        override fun createFromParcel(parcel: Parcel): AdvertisementSizeEntity {
            return AdvertisementSizeEntity(
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AdvertisementSizeEntity?> {
            return arrayOfNulls(size)
        }
    }
}
