/*
 * Holds one named option and whether it is selected, read from JSON by the keys name and
 * isSelected and passed between Android components as a Parcel. writeToParcel writes the name and
 * then the flag as 1 or 0, and createFromParcel reads them back in that same order.
 */
package com.nordetor.ser.common.entities

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class OptionAlertEntity(
    @SerializedName("name")
    val name: String,
    @SerializedName("isSelected")
    val isSelected: Boolean
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<OptionAlertEntity> {
        /**
         * Reads must follow the write order exactly, and a null name in the parcel throws at the
         * !! assertion.
         */
        override fun createFromParcel(parcel: Parcel): OptionAlertEntity {
            return OptionAlertEntity(
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<OptionAlertEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
