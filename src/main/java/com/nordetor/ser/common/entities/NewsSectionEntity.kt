/*
 * Describes one news section with a selection flag, read from JSON through Gson and passed between
 * Android components as a Parcelable. Every constructor parameter has a default, so an instance
 * can be built with no arguments.
 */
package com.nordetor.ser.common.entities

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import annotations.AudioLongClickListener

@AudioLongClickListener
@Keep
data class NewsSectionEntity(
    @SerializedName("sectionId")
    val sectionId: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("normalizedName")
    val normalizedName: String = "",
    var isSelected: Boolean = false
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(sectionId)
            writeString(name)
            writeString(normalizedName)
            // The flag travels as the int 1 or 0. createFromParcel turns any non-zero int back
            // into true.
            writeInt(if (isSelected) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewsSectionEntity> {
        override fun createFromParcel(parcel: Parcel): NewsSectionEntity {
            return NewsSectionEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<NewsSectionEntity?> {
            return arrayOfNulls(size)
        }
    }
}
