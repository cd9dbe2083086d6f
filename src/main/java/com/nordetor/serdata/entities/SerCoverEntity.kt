/*
 * Wraps a list of CoverAreas read by Gson and makes it Parcelable. writeToParcel writes the count
 * and then each area in list order. CREATOR reads that count and calls CoverAreas' creator that
 * many times, so the areas come back in their original order.
 */
package com.nordetor.serdata.entities

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SerCoverEntity (@SerializedName("areas") val areas: List<CoverAreas>) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SerCoverEntity> {
        override fun createFromParcel(parcel: Parcel): SerCoverEntity {
            // An empty list is written as a single 0 and comes back as an empty mutable list.
            val track: MutableList<CoverAreas> = MutableList<CoverAreas>(parcel.readInt(), { _ -> CoverAreas.CREATOR.createFromParcel(parcel)})
            return SerCoverEntity(
                track
            )
        }

        override fun newArray(size: Int): Array<SerCoverEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The list size is written first so the reader knows how many areas follow
        dest.writeInt(areas.size)
        for (i in areas) {
            i.writeToParcel(dest, flags)
        }
    }
}
