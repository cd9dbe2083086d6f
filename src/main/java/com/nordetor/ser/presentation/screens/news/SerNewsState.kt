/*
 * Describes the news feed screen's states as one Parcelable family. writeToParcel writes an int
 * tag from 0 to 4, then the variant's fields. CREATOR reads the tag back and rebuilds the matching
 * variant from the same fields in the same order. Nothing links the two sides, so the tags and
 * field order must be kept in step in both.
 */
package com.nordetor.ser.presentation.screens.news

import android.os.Parcel
import android.os.Parcelable
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.NewsSectionEntity
import com.nordetor.ser.presentation.SERState
import com.nordetor.serdata.entities.radioStation.RadioStationEntity

/**
 * What the news feed shows: the stations to pick from, the sections, the feed rows with the ad of
 * the screen, which cover's audio plays, or the covers' load error. Parcelled as a tag and its
 * data, read back by the one CREATOR.
 */
sealed class SerNewsState : SERState() {
    data class FavouriteStations(val stations: List<RadioStationEntity>) : SerNewsState()
    data class NewsSections(val sections: List<NewsSectionEntity>) : SerNewsState()
    data class NewsContent(
        val content: List<SerNewsViewEntity>,
        val advertismentEntity: AdvertismentEntity
    ) : SerNewsState()
    data class PlayState(val newsName: String, val isPlaying: Boolean) : SerNewsState()
    object ErrorCover : SerNewsState()

    /**
     * Example: PlayState("x", true) is written as 3, then "x", then 1, and is read back in that
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        when (this) {
            is FavouriteStations -> {
                parcel.writeInt(0)
                parcel.writeList(stations)
            }
            is NewsSections -> {
                parcel.writeInt(1)
                parcel.writeList(sections)
            }
            is NewsContent -> {
                parcel.writeInt(2)
                parcel.writeList(content)
                // The ad is written after the list, because createFromParcel reads it after the
                // list.
                parcel.writeParcelable(advertismentEntity, flags)
            }
            is PlayState -> {
                parcel.writeInt(3)
                parcel.writeString(newsName)
                parcel.writeInt(if (isPlaying) 1 else 0)
            }
            ErrorCover -> parcel.writeInt(4)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SerNewsState> {
        /**
         * Class loader used to rebuild the list elements and the ad; being a getter, it is looked
         * up on each use.
         */
        private val loader get() = SerNewsState::class.java.classLoader

        /**
         * Any tag other than 0 to 3, including ErrorCover's own 4, yields ErrorCover. A null list
         * reads as empty, and a null ad as a new AdvertismentEntity().
         */
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        override fun createFromParcel(parcel: Parcel): SerNewsState = when (parcel.readInt()) {
            0 -> FavouriteStations(parcel.readArrayList(loader).orEmpty() as List<RadioStationEntity>)
            1 -> NewsSections(parcel.readArrayList(loader).orEmpty() as List<NewsSectionEntity>)
            2 -> NewsContent(
                parcel.readArrayList(loader).orEmpty() as List<SerNewsViewEntity>,
                parcel.readParcelable(loader) ?: AdvertismentEntity()
            )
            3 -> PlayState(parcel.readString().orEmpty(), parcel.readInt() == 1)
            else -> ErrorCover
        }

        override fun newArray(size: Int): Array<SerNewsState?> = arrayOfNulls(size)
    }
}
