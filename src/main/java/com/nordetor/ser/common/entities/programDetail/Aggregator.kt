/*
 * Holds an aggregator's type, name and url, which Gson fills from the JSON keys named in the
 * annotations. It is flattened to a Parcel as three strings.
 */
package com.nordetor.ser.common.entities.programDetail

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Aggregator (
    @SerializedName("type")
    val type: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("url")
    val url: String = ""
) : Parcelable{

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(name)
        dest.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Aggregator> {
        override fun createFromParcel(parcel: Parcel): Aggregator {
            // Reads the three strings back in the order writeToParcel wrote them. Reordering only
            // one side would silently swap fields, and a null string throws at !!.
            return Aggregator(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Aggregator?> {
            return arrayOfNulls(size)
        }
    }


}
