/*
 * Holds one presenter's id, image and name as Gson reads them from the JSON keys in the
 * annotations, and turns the object into an Android Parcel so it can be passed between components.
 * writeToParcel and createFromParcel must use the same field order.
 */
package com.nordetor.ser.common.entities.programDetail

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PresenterEntity(
    @SerializedName("presenterId")
    val presenterId: Int = 0,
    @SerializedName("presenterImage")
    val presenterImage: String = "",
    @SerializedName("presenterName")
    val presenterName: String = ""
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(presenterId)
        dest.writeString(presenterImage)
        dest.writeString(presenterName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PresenterEntity> {
        override fun createFromParcel(parcel: Parcel): PresenterEntity {
            // Reads the fields back in the order they were written: an int, then two strings. The
            // !! throws if either string comes back null.
            return PresenterEntity(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PresenterEntity?> {
            return arrayOfNulls(size)
        }
    }

}
