/*
 * Carries one interest menu entry, read by Gson from JSON and sent between Android components as a
 * Parcel. writeToParcel writes id, name, order and colour, and createFromParcel reads them back in
 * that exact order into the constructor, so both lists must change together.
 */
package com.nordetor.ser.common.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import annotations.AudioLongClickListener

@AudioLongClickListener
@Keep
class MenuInterestEntity(
    @field:SerializedName(value = "id")
    var id: String = "",
    @field:SerializedName(value = "name")
    var name: String = "",
    @field:SerializedName(value = "order")
    var order: Int = -1,
    var colour: String = ""
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeInt(order)
        dest.writeString(colour)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MenuInterestEntity> =
            object : Parcelable.Creator<MenuInterestEntity> {
                override fun createFromParcel(source: Parcel) = MenuInterestEntity(
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt(),
                    source.readString()!!
                )
                override fun newArray(size: Int): Array<MenuInterestEntity?> = arrayOfNulls(size)
            }
    }
}
