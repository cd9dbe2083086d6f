/*
 * Holds an optional cover image read from JSON by Gson and passes it between Android components as
 * a Parcelable: writeToParcel writes a presence flag and then the image, and CREATOR reads that
 * flag back before rebuilding the image.
 */
package com.nordetor.serdata.entities

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CoverPhoto (@SerializedName("image") val image: CoverImage? = null) : Parcelable{
    companion object CREATOR : Parcelable.Creator<CoverPhoto> {
        override fun createFromParcel(parcel: Parcel): CoverPhoto {
            // A flag of 0 gives a null image, and any other value hands the same parcel to
            // CoverImage's creator, so reads must follow the write order exactly.
            return CoverPhoto(
                if (parcel.readInt() == 0) null else CoverImage.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        override fun newArray(size: Int): Array<CoverPhoto?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0/1 marks whether an image follows
        if (image == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            image.writeToParcel(dest, flags)
        }
    }

}
