/*
 * Carries four splash values and implements Parcelable by hand so instances can be passed through
 * Android parcels. writeToParcel and createFromParcel must keep the same field order and types, or
 * values shift into the wrong fields.
 */
package com.nordetor.ser.common.entities.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SplashEntity (

    val confirmation: String = "",
    val image: String = "",
    val maxDate: String = "",
    val time: Int = 0

): Parcelable {

    /**
     * Named CREATOR because Android looks up a static field of that name to rebuild parcelled
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<SplashEntity> {
        override fun createFromParcel(parcel: Parcel): SplashEntity {
            // Reads in the order writeToParcel wrote: three strings, then the int. The !! throws
            // if a string comes back null.
            return SplashEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SplashEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(confirmation)
        dest.writeString(image)
        dest.writeString(maxDate)
        dest.writeInt(time)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }
}
