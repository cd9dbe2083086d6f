/*
 * Holds the full detail of a program section as decoded by Gson: identifiers, texts, an image,
 * interests, presenters, audio and video lists and podcast data. It travels between Android
 * components as a Parcel. writeToParcel and createFromParcel must visit the sixteen fields in the
 * same order. Each list item is written by its own writeToParcel and read back through its type's
 * creator.
 */
package com.nordetor.ser.common.entities.programDetail

import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Keep asks code shrinking to preserve this class rather than strip or rename it.
 */
@Keep
data class SectionDetailEntity(
    @SerializedName("id")
    val id: String = "",

    @SerializedName("normalizedName")
    val normalizedName: String = "",

    @SerializedName("programId")
    val programId: String = "",

    @SerializedName("radioStationId")
    val radioStationId: String = "",

    @SerializedName("radioStationNormalizedName")
    val radioStationNormalizedName: String = "",

    @SerializedName("name")
    val name: String = "",

    @SerializedName("description")
    val description: String = "",

    @SerializedName("shortDescription")
    val shortDescription: String = "",

    @SerializedName("image")
    val image: String = "",

    @SerializedName("interests")
    val interests: List<InterestsEntity> = listOf(),

    @SerializedName("deviceType")
    val deviceType: String = "",

    @SerializedName("presenters")
    val presenters: List<PresenterEntity> = listOf(),

    @SerializedName("audios")
    val audios: ArrayList<AudioEntity> = ArrayList(),

    @SerializedName("videos")
    val videos: ArrayList<VideoEntity> = ArrayList(),

    @SerializedName("podcastId")
    val podcastId: String?,

    @SerializedName("haveAudioPodcasts")
    val haveAudioPodcasts: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SectionDetailEntity> =
            object : Parcelable.Creator<SectionDetailEntity> {
                override fun createFromParcel(source: Parcel): SectionDetailEntity {
                    // The first nine strings come from non-null fields written by writeToParcel,
                    // so each read is asserted non-null and must line up one-for-one with those
                    // writes.
                    val id = source.readString()!!
                    val normalizedName = source.readString()!!
                    val programId = source.readString()!!
                    val radioStationId = source.readString()!!
                    val radioStationNormalizedName = source.readString()!!
                    val name = source.readString()!!
                    val description = source.readString()!!
                    val shortDescription = source.readString()!!
                    val image = source.readString()!!
                    // Lists are stored as a count followed by the items written without class names
                    val interestsSize = source.readInt()
                    // The count sizes the list up front; a count of zero gives an empty list and
                    // the loop does not run.
                    val interests = ArrayList<InterestsEntity>(interestsSize)
                    for (index in 0 until interestsSize) {
                        // parcelableCreator finds InterestsEntity's creator by type, while the
                        // other lists call a CREATOR field directly; either way one item's data is
                        // consumed from the current parcel position.
                        interests.add(parcelableCreator<InterestsEntity>().createFromParcel(source))
                    }
                    val deviceType = source.readString()!!
                    val presentersSize = source.readInt()
                    val presenters = ArrayList<PresenterEntity>(presentersSize)
                    for (index in 0 until presentersSize) {
                        presenters.add(PresenterEntity.CREATOR.createFromParcel(source))
                    }
                    val audiosSize = source.readInt()
                    val audios = ArrayList<AudioEntity>(audiosSize)
                    for (index in 0 until audiosSize) {
                        // With two audios the writer emitted 2 and then two audio payloads, so
                        // this loop runs for index 0 and 1 and leaves the parcel at the videos
                        // count.
                        audios.add(AudioEntity.CREATOR.createFromParcel(source))
                    }
                    val videosSize = source.readInt()
                    val videos = ArrayList<VideoEntity>(videosSize)
                    for (index in 0 until videosSize) {
                        videos.add(VideoEntity.CREATOR.createFromParcel(source))
                    }
                    // podcastId is the only nullable string, so it is read without the non-null
                    // assertion; it also has no default, so every constructor call must pass it.
                    val podcastId = source.readString()
                    // Any non-zero int reads as true, matching the 1 or 0 written at the end of
                    // writeToParcel.
                    val haveAudioPodcasts = source.readInt() != 0
                    return SectionDetailEntity(
                        id, normalizedName, programId, radioStationId, radioStationNormalizedName, name,
                        description, shortDescription, image, interests, deviceType, presenters, audios, videos,
                        podcastId, haveAudioPodcasts
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<SectionDetailEntity>(size)
            }
    }

    override fun describeContents() = 0

    /**
     * Writes fields in the exact sequence createFromParcel reads them, so a new field needs its
     * write and its read at the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(normalizedName)
        parcel.writeString(programId)
        parcel.writeString(radioStationId)
        parcel.writeString(radioStationNormalizedName)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(shortDescription)
        parcel.writeString(image)
        // createFromParcel reads this size to know how many InterestsEntity payloads follow.
        parcel.writeInt(interests.size)
        interests.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(deviceType)
        parcel.writeInt(presenters.size)
        presenters.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(audios.size)
        audios.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(videos.size)
        videos.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(podcastId)
        parcel.writeInt(if (haveAudioPodcasts) 1 else 0)
    }
}
