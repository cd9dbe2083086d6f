/*
 * Wraps a single image uri, which Gson maps from the "uri" key, and passes it through a Parcel as
 * one string that writeToParcel writes and CoverImageParcelCreator reads back.
 */
package com.nordetor.serdata.entities

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Cover image
 *
 * @constructor
 * Creates new cover image instance
 *
 * @param uri image uri
 */
@Keep
data class CoverImage(
    @field:SerializedName("uri") val uri: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null, so an image without a uri comes back from the parcel with uri
        // still null.
        parcel.writeString(uri)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoverImage> = CoverImageParcelCreator()
    }

    class CoverImageParcelCreator : Parcelable.Creator<CoverImage> {
        override fun createFromParcel(parcel: Parcel): CoverImage {
            return CoverImage(
                uri = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CoverImage?> {
            return arrayOfNulls(size)
        }
    }
}
