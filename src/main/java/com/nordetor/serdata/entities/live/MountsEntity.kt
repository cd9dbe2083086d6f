/*
 * Describes one mount: a name, a low-delay flag and a streaming URL, read from JSON by Gson and
 * parcelled in that order as a string, an int and a string.
 */
package com.nordetor.serdata.entities.live

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class MountsEntity(
    @field:SerializedName("mount")
    val mount: String = "",
    @field:SerializedName("lowDelay")
    val lowDelay: Boolean = false,
    @field:SerializedName("streamingUrl")
    val streamingUrl: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mount)
        // The flag is written as an int, true as 1 and false as 0; createFromParcel treats any
        // non-zero value as true.
        parcel.writeInt(if (lowDelay) 1 else 0)
        parcel.writeString(streamingUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MountsEntity> {
        override fun createFromParcel(parcel: Parcel): MountsEntity {
            // Arguments are read in the order writeToParcel wrote them, and each !! throws if the
            // parcel holds a null string at that position.
            return MountsEntity(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MountsEntity?> {
            return arrayOfNulls(size)
        }
    }
}
