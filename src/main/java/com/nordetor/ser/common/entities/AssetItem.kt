/*
 * Wraps an optional list of UrlItem values as a Parcelable. writeToParcel writes a presence flag,
 * then the size and each item inline through UrlItem's own writeToParcel. createFromParcel reads
 * the same sequence back.
 */
package com.nordetor.ser.common.entities

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AssetItem(
        @SerializedName("url")
        val urlItem: List<UrlItem>?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<AssetItem> {
        override fun createFromParcel(parcel: Parcel): AssetItem = parcel.run {
            // A 0 flag restores null rather than an empty list, so null and empty stay distinct.
            AssetItem(if (readInt() == 0) {
                null
            } else {
                arrayListOf<UrlItem>().apply {
                    // Items are read directly through UrlItem.CREATOR, matching the inline writes.
                    repeat(readInt()) { add(UrlItem.CREATOR.createFromParcel(parcel)) }
                }
            })
        }

        override fun newArray(size: Int) = arrayOfNulls<AssetItem>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        if (urlItem == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(urlItem.size)
            urlItem.forEach { it.writeToParcel(parcel, flags) }
        }
    }
}
