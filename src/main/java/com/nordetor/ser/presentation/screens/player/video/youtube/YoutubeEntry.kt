/*
 * Parcelable launch argument for the YouTube screen, carrying a video id and a title that both
 * default to empty.
 */
package com.nordetor.ser.presentation.screens.player.video.youtube

import android.os.Parcel
import android.os.Parcelable

data class YoutubeEntry(
    val id: String = "",
    val title: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Written as id then title, the same order in which createFromParcel reads them back.
            writeString(id)
            writeString(title)
        }
    }

    companion object CREATOR : Parcelable.Creator<YoutubeEntry> {
        override fun createFromParcel(parcel: Parcel): YoutubeEntry {
            return YoutubeEntry(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<YoutubeEntry?> {
            return arrayOfNulls(size)
        }
    }
}
