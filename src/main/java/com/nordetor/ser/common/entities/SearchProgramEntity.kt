/*
 * Holds one program search result, built by Gson from the JSON keys named in SerializedName, and
 * lets Android pass it between components as a Parcelable. writeToParcel writes the thirteen
 * fields in a fixed order, and SearchProgramEntityCreator reads them back in exactly that order,
 * so the two lists must always change together.
 */
package com.nordetor.ser.common.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming the class, so Gson's reflective field
 * mapping still works.
 */
@Keep
data class SearchProgramEntity (
    @field:SerializedName("id") val id: String,
    @field:SerializedName("normalizedId") val normalizedId: String,
    @field:SerializedName("normalizedName") val normalizedName: String,
    @field:SerializedName("priority") val priority: String,
    @field:SerializedName("name") val programName: String,
    @field:SerializedName("radioStationId") val radioStationId: String,
    @field:SerializedName("productId") val productId: Int,
    @field:SerializedName("searchText") val searchText: String,
    @field:SerializedName("presenter") val programPresenter: String,
    @field:SerializedName("imageUrl") val programImage: String,
    @field:SerializedName("podcastImage") val podcastImage: String? = "",
    @field:SerializedName("programId")val programId: Int,
    @field:SerializedName("type")val type: String,
): Parcelable{
    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is how the Parcelable mechanism
         * finds it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SearchProgramEntity> = SearchProgramEntityCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
        writeString(id)
        writeString(normalizedId)
        writeString(normalizedName)
        writeString(priority)
        writeString(programName)
        writeString(radioStationId)
        writeInt(productId)
        writeString(searchText)
        writeString(programPresenter)
        writeString(programImage)
        // writeString accepts null, so a null podcastImage comes back as null.
        writeString(podcastImage)
        writeInt(programId)
        writeString(type)
    }

    class SearchProgramEntityCreator : Parcelable.Creator<SearchProgramEntity> {
        override fun createFromParcel(parcel: Parcel): SearchProgramEntity {
            // Each non-null field is read with !!, so a null in any of those slots throws. Reads
            // must match the write order, for example productId is the seventh value and must be
            // read as an Int.
            return SearchProgramEntity(
                id =parcel.readString()!!,
                normalizedId = parcel.readString()!!,
                normalizedName = parcel.readString()!!,
                priority = parcel.readString()!!,
                programName = parcel.readString()!!,
                radioStationId = parcel.readString()!!,
                productId = parcel.readInt(),
                searchText = parcel.readString()!!,
                programPresenter = parcel.readString()!!,
                programImage = parcel.readString()!!,
                podcastImage = parcel.readString(),
                programId = parcel.readInt(),
                type = parcel.readString()!!
            )
        }

        /**
         * Returns empty slots that the framework fills in itself.
         */
        override fun newArray(size: Int): Array<SearchProgramEntity?> {
            return arrayOfNulls(size)
        }

    }
}
