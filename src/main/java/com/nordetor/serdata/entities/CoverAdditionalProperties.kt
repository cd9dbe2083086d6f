package com.nordetor.serdata.entities

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * Both fields are nullable and default to null, so an empty instance is valid.
 */
@Keep
data class CoverAdditionalProperties(
    @SerializedName("color")
    val color: String? = null,
    @SerializedName("format")
    val format: String? = null
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CoverAdditionalProperties> =
            object : Parcelable.Creator<CoverAdditionalProperties> {
                // Reads color then format, the same order writeToParcel writes them; a null string
                // round-trips as null.
                override fun createFromParcel(parcel: Parcel) =
                    CoverAdditionalProperties(parcel.readString(), parcel.readString())

                override fun newArray(size: Int) = arrayOfNulls<CoverAdditionalProperties?>(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(color)
            writeString(format)
        }
    }
}
