/*
 * Holds one signal entry read from JSON by Gson, with a URL, a priority string and a list of
 * MountsEntity values, and passes it between Android components as a Parcelable. writeToParcel and
 * createFromParcel must handle the fields in the same order: url, signalPriority, then the mount
 * count and each mount.
 */
package com.nordetor.serdata.entities.live

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LiveSignalEntity(
    @field:SerializedName("url")
    val url: String = "",
    @field:SerializedName("signalPriority")
    val signalPriority: String = "",
    @field:SerializedName("mounts")
    val mounts: List<MountsEntity> = emptyList()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(signalPriority)
        // The list is written as its size followed by each entry
        parcel.writeInt(mounts.size)
        mounts.forEach { mountsEntity: MountsEntity -> mountsEntity.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveSignalEntity> {
        override fun createFromParcel(parcel: Parcel): LiveSignalEntity {
            val url = parcel.readString()!!
            val signalPriority = parcel.readString()!!
            val mounts = mutableListOf<MountsEntity>().apply {
                // The int read here is the count written by writeToParcel, so a count of 0 gives
                // an empty list; each MountsEntity then reads its own fields from the current
                // position in the parcel.
                repeat(parcel.readInt()) { add(MountsEntity.createFromParcel(parcel)) }
            }
            return LiveSignalEntity(url, signalPriority, mounts)
        }

        override fun newArray(size: Int): Array<LiveSignalEntity?> {
            return arrayOfNulls(size)
        }
    }
}
