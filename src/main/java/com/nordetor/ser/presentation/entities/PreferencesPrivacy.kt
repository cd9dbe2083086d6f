/*
 * A single privacy preference with a selection flag, parceled as four strings followed by an int.
 */
package com.nordetor.ser.presentation.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class PreferencesPrivacy(
    val idAuto: String = "",
    val type: String = "",
    val name: String = "",
    val description: String = "",
    var selected: Boolean = false
): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(idAuto)
        dest.writeString(type)
        dest.writeString(name)
        dest.writeString(description)
        // `Parcel` has no plain boolean write here, so `true` is stored as 1 and `false` as 0.
        dest.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PreferencesPrivacy> {
        override fun createFromParcel(parcel: Parcel): PreferencesPrivacy {
            // The reads follow the write order field by field. `!!` relies on the non-null strings
            // that `writeToParcel` always writes, and any non-zero int reads back as selected.
            return PreferencesPrivacy(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PreferencesPrivacy?> {
            return arrayOfNulls(size)
        }
    }
}
