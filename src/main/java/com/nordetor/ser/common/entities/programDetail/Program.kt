/*
 * Carries a program's id, name and normalized name as Gson maps them from the matching JSON keys,
 * and writes them to an Android Parcel as three strings.
 */
package com.nordetor.ser.common.entities.programDetail

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class Program(
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("normalizedName")
    val normalizedName: String? = ""
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(normalizedName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Program> {
        override fun createFromParcel(parcel: Parcel): Program {
            // Reads the three strings in the order writeToParcel wrote them. Because every field
            // is nullable, a null that was written is read back as null and is not rejected.
            return Program(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Program?> {
            return arrayOfNulls(size)
        }
    }

}
