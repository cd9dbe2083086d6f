/*
 * Wraps the JSON "data" array of VideoContentItem entries and parcels it as a presence flag, a
 * count, and then each item. Keeping null and empty apart keeps a missing list distinct from one
 * with no entries.
 */
package com.nordetor.ser.common.entities

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class VideoContentEntity(
    @SerializedName("data")
    val data: List<VideoContentItem>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list writes only the 0 flag. A list of three writes 1, 3 and then three items.
        if (data == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(data.size)
            for (item in data)
                item.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<VideoContentEntity> {
        override fun createFromParcel(parcel: Parcel): VideoContentEntity {
            return VideoContentEntity(
                if (parcel.readInt() == 0) null else mutableListOf<VideoContentItem>().apply {
                    // The count is read once and bounds the loop, so exactly that many
                    // VideoContentItem entries are read.
                    for (index in 0 until parcel.readInt())
                        add(VideoContentItem.CREATOR.createFromParcel(parcel))
                }
            )
        }

        override fun newArray(size: Int): Array<VideoContentEntity?> {
            return arrayOfNulls(size)
        }
    }
}
