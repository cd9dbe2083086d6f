/*
 * Holds one group of cover contents that Gson maps from the "contents" key, and passes it through
 * a Parcel as a count followed by each CoverContent written inline. CoverGroupParcelCreator reads
 * the count and calls CoverContent's creator that many times, and CoverAreas rebuilds its groups
 * through this creator.
 */
package com.nordetor.serdata.entities

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Group attributes definition
 *
 * @constructor
 * Creates new CoverGroup instance
 *
 * @param contents group contents
 */
@Keep
data class CoverGroup(
    @field:SerializedName("contents") val contents: List<CoverContent>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(contents.size)
        for (content in contents)
            content.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoverGroup> = CoverGroupParcelCreator()
    }

    class CoverGroupParcelCreator : Parcelable.Creator<CoverGroup> {
        override fun createFromParcel(parcel: Parcel): CoverGroup {
            val count = parcel.readInt()
            val contents = ArrayList<CoverContent>(count)
            for (i in 0 until count)
                // Each call takes exactly one content's fields from the shared parcel position, so
                // a group of 2 reads two content blocks back to back.
                contents.add(CoverContent.CREATOR.createFromParcel(parcel))
            return CoverGroup(
                contents = contents
            )
        }

        override fun newArray(size: Int): Array<CoverGroup?> {
            return arrayOfNulls(size)
        }
    }
}
