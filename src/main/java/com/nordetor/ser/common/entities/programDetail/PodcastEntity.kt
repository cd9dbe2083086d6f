/*
 * Holds basic podcast fields that map to JSON keys through Gson and can travel between Android
 * components as a Parcelable. writeToParcel writes the six strings in declaration order, and
 * ParcelCreator, exposed as CREATOR, reads them back in that same order, so both lists must change
 * together.
 */
package com.nordetor.ser.common.entities.programDetail

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Entidad de podcast con la información básica
 */
@Keep
data class PodcastEntity(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("presenter")
    val presenter: String = "",
    @SerializedName("imageUrl")
    val imageUrl: String? = "",
    @SerializedName("image")
    val image: String? = "",
    @SerializedName("normalizedName")
    val normalizedName: String? = ""
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PodcastEntity> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<PodcastEntity> {
        override fun createFromParcel(parcel: Parcel): PodcastEntity {
            // Only the first three reads use !!, for the non-null fields, while imageUrl, image
            // and normalizedName accept null.
            return PodcastEntity(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                presenter = parcel.readString()!!,
                imageUrl = parcel.readString(),
                image = parcel.readString(),
                normalizedName = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PodcastEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(presenter)
        dest.writeString(imageUrl)
        dest.writeString(image)
        dest.writeString(normalizedName)
    }
}
