package com.nordetor.ser.presentation.screens.home.seryo.myplaylist

import android.os.Parcel
import android.os.Parcelable

/**
 * Which list the audio player opens on from the playlist screen: the playlist itself, or the
 * marked favourites (when the playlist is empty). Travels as the player's "entryArg".
 */
enum class EntryParcelableEntry : Parcelable {
    MyPlaylistEntryId,
    MarkedFavouritesEntryId;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<EntryParcelableEntry> {
        override fun createFromParcel(parcel: Parcel): EntryParcelableEntry = valueOf(parcel.readString()!!)
        override fun newArray(size: Int): Array<EntryParcelableEntry?> = arrayOfNulls(size)
    }
}
