/*
 * Holds the top-level list of cover groups that Gson maps from the "groups" key, and moves it
 * through a Parcel as a count followed by each CoverGroup written inline; CoverAreasParcelCreator
 * reads the count and calls CoverGroup's creator that many times, so writer and reader must keep
 * the same order.
 */
package com.nordetor.serdata.entities

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CoverAreas(
    @field:SerializedName("groups") val groups: List<CoverGroup>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(groups.size)
        for (group in groups)
            group.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoverAreas> = CoverAreasParcelCreator()
    }

    class CoverAreasParcelCreator : Parcelable.Creator<CoverAreas> {
        override fun createFromParcel(parcel: Parcel): CoverAreas {
            val count = parcel.readInt()
            val groups = ArrayList<CoverGroup>(count)
            for (i in 0 until count)
                groups.add(CoverGroup.CREATOR.createFromParcel(parcel))
            return CoverAreas(
                groups = groups
            )
        }

        override fun newArray(size: Int): Array<CoverAreas?> {
            return arrayOfNulls(size)
        }
    }
}
