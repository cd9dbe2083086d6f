/*
 * Holds one featured podcast record that Gson fills from JSON and that Android passes between
 * components as a Parcel. writeToParcel and CREATOR.createFromParcel form a pair: the writer emits
 * all nine fields in constructor order and the reader takes them back in that same order, so
 * adding, removing or reordering a field means changing both. String fields default to the
 * four-letter text "null" and Int fields to -1, so an unset value is never Kotlin null.
 */
package com.nordetor.ser.common.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class FeaturedPodcastsEntity(
    @field:SerializedName(value = "id")
    val idFeaturedPodcasts: Int = -1,
    @field:SerializedName(value = "radioStationId")
    val radioStationId: String = "null",
    @field:SerializedName(value = "description")
    val description: String = "null",
    @field:SerializedName(value = "name")
    val name: String = "null",
    @field:SerializedName(value = "image")
    val image: String = "null",
    @field:SerializedName(value = "podcastImage")
    var podcastImage: String = "null",
    @field:SerializedName(value = "programId")
    var programId: Int = -1,
    @field:SerializedName(value = "programType")
    var programType: String = "null",
    @field:SerializedName(value = "presenter")
    var presenter: String = "null"
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(idFeaturedPodcasts)
        dest.writeString(radioStationId)
        dest.writeString(description)
        dest.writeString(name)
        dest.writeString(image)
        dest.writeString(podcastImage)
        dest.writeInt(programId)
        dest.writeString(programType)
        dest.writeString(presenter)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeaturedPodcastsEntity> =
            object : Parcelable.Creator<FeaturedPodcastsEntity> {
                // Each readString()!! throws if the parcel holds a null string; the String fields
                // are non-null, so writeToParcel never writes one.
                override fun createFromParcel(source: Parcel) = FeaturedPodcastsEntity(
                    source.readInt(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt(),
                    source.readString()!!,
                    source.readString()!!
                )
                override fun newArray(size: Int): Array<FeaturedPodcastsEntity?> =
                    arrayOfNulls(size)
            }

        const val PROGRAM: String = "PROGRAMA"
        const val ORIGINAL: String = "ORIGINALPODCAST"
        const val PODCAST: String = "PODCAST"
        const val PODCAST_CROSS: String = "MIVIRIA"
        const val PODCAST_DETAILS: String = "PODCASTDETAILS"
        const val OMNI_STUDIO: String = "OSPROGRAM"
    }
}
