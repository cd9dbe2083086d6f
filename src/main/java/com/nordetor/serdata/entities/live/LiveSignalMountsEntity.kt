/*
 * Groups a list of LiveSignalEntity values with one separate LiveSignalEntity, both filled by Gson
 * from JSON. It parcels them by handing the parcel to LiveSignalEntity's own write and read
 * methods, so its layout depends on theirs.
 */
package com.nordetor.serdata.entities.live

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LiveSignalMountsEntity(
    @field:SerializedName("signalsMounts")
    val signalsMounts: List<LiveSignalEntity> = emptyList(),
    @field:SerializedName("signalMounts")
    val signalMounts: LiveSignalEntity = LiveSignalEntity()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The list is written as its size followed by each entry
        parcel.writeInt(signalsMounts.size)
        signalsMounts.forEach { liveSignalEntity: LiveSignalEntity -> liveSignalEntity.writeToParcel(parcel, flags) }
        // Written after the list, so createFromParcel must read every list entry before this one;
        // it has no count prefix because there is exactly one.
        signalMounts.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveSignalMountsEntity> {
        override fun createFromParcel(parcel: Parcel): LiveSignalMountsEntity {
            val signalsMounts = mutableListOf<LiveSignalEntity>().apply {
                repeat(parcel.readInt()) { add(LiveSignalEntity.createFromParcel(parcel)) }
            }
            // The parcel position now sits just past the last list entry, where writeToParcel put
            // this single entry.
            val signalMounts = LiveSignalEntity.createFromParcel(parcel)
            return LiveSignalMountsEntity(signalsMounts, signalMounts)
        }

        override fun newArray(size: Int): Array<LiveSignalMountsEntity?> {
            return arrayOfNulls(size)
        }
    }
}
