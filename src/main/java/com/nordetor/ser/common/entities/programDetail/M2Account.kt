/*
 * Holds an account record whose fields map to JSON keys through Gson and that can travel between
 * Android components as a Parcelable. writeToParcel writes id, productId and name in that order,
 * and ParcelCreator, reached through CREATOR, reads them back in the same order.
 */
package com.nordetor.ser.common.entities.programDetail

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * Entidad de M2Account
 */
data class M2Account(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("productId")
    val productId: String = "",
    @SerializedName("name")
    val name: String = ""

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<M2Account> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<M2Account> {
        override fun createFromParcel(parcel: Parcel): M2Account {
            // Reads must follow writeToParcel's order, and a null string fails the !! check.
            return M2Account(
                id = parcel.readString()!!,
                productId = parcel.readString()!!,
                name = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<M2Account?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(productId)
        dest.writeString(name)
    }
}
