/*
 * Holds a cross collection's id, slug, name, type and active flag, which Gson fills from JSON. It
 * is passed between Android components as a Parcel of four strings followed by an int.
 */
package com.nordetor.ser.common.entities.programDetail

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CrossCollection (
    @SerializedName("id")
    val id:String = "",
    @SerializedName("slug")
    val slug:String = "",
    @SerializedName("name")
    val name:String = "",
    @SerializedName("type")
    val type:String = "",
    @SerializedName("active")
    val active:Boolean = true
): Parcelable{

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(slug)
        dest.writeString(name)
        dest.writeString(type)
        // The flag is stored as an int, 1 for true and 0 for false.
        dest.writeInt(if(active) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CrossCollection> {
        override fun createFromParcel(parcel: Parcel): CrossCollection {
            // Strings are read in the order they were written. The final int counts as true when
            // non-zero, so a written 1 gives active = true and a 0 gives false.
            return CrossCollection(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<CrossCollection?> {
            return arrayOfNulls(size)
        }
    }
}
