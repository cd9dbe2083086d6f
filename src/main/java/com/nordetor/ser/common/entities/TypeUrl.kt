/*
 * Holds a single name read from the JSON key "name" and carried as a Parcelable. The name is its
 * only parceled field.
 */
package com.nordetor.ser.common.entities

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TypeUrl(
    @SerializedName("name")
    val name: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<TypeUrl> {
        override fun createFromParcel(parcel: Parcel): TypeUrl {
            // Reads the one string that writeToParcel wrote. The !! throws if the Parcel holds
            // null there.
            return TypeUrl(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TypeUrl?> {
            return arrayOfNulls(size)
        }
    }
}
