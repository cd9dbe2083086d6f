/*
 * Represents a category with an id, a name, a colour and an active flag, filled from JSON by Gson
 * and passed between Android components as a Parcelable. writeToParcel writes a long, two strings
 * and an int, and CategoryEntityCreator.createFromParcel reads them in the same order.
 */
package com.nordetor.ser.common.entities

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import annotations.AudioLongClickListener

@AudioLongClickListener
@Keep
data class CategoryEntity(
    @SerializedName(value = "id")
    val id: Long = -1,
    @SerializedName(value = "name")
    val name: String = "",
    @SerializedName(value = "colour")
    val colour: String = "",
    @SerializedName(value = "active")
    var active: Boolean = false
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(colour)
        // The Boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (active) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryEntity> = CategoryEntityCreator()
    }

}

private class CategoryEntityCreator: Parcelable.Creator<CategoryEntity> {

    override fun newArray(size: Int): Array<CategoryEntity?> {
        return arrayOfNulls(size)
    }

    override fun createFromParcel(parcel: Parcel): CategoryEntity {
        val id = parcel.readLong()
        val name = parcel.readString()
        val colour = parcel.readString()
        val active = (parcel.readInt() != 0)
        // name and colour are non-null when written, so the !! holds for parcels from
        // writeToParcel; a null string in the parcel would throw here.
        return CategoryEntity(id = id, name = name!!, colour = colour!!, active = active)
    }

}
