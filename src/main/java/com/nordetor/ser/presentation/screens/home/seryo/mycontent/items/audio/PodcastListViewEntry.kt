/*
 * Parcelable view entry for a podcast list, holding a title number and flags for downloaded and
 * offline. @Keep marks the class so that code shrinking leaves it in place.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
sealed class PodcastListViewEntry : Parcelable {

    data class PodcastList private constructor(
        val isDownloaded: Boolean,
        val title: Int,
        val isOffline: Boolean
    ): PodcastListViewEntry() {
        // Public constructor takes the title first
        constructor(title: Int, isDownloaded: Boolean, isOffline: Boolean) : this(isDownloaded, title, isOffline)

        /**
         * Reads isDownloaded, title and isOffline in the order writeToParcel writes them. That
         * order matches the private primary constructor, not the public constructor, which takes
         * title first.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (isDownloaded) 1 else 0)
            parcel.writeInt(title)
            parcel.writeInt(if (isOffline) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PodcastList> {
            override fun createFromParcel(parcel: Parcel): PodcastList {
                return PodcastList(parcel)
            }

            override fun newArray(size: Int): Array<PodcastList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
