/*
 * Sealed base for playlist adapter items. Its one subtype wraps a list of audio models and parcels
 * it as a count followed by each audio's own record, which createFromParcel reads back in the same
 * order.
 */
package com.nordetor.ser.presentation.screens.home.seryo.myplaylist.items

import android.os.Parcel
import android.os.Parcelable

sealed class MyPlaylistAdapterModel : Parcelable {

    data class AudioItemModel(val data: List<MyPlaylistAudioModel>) : MyPlaylistAdapterModel() {
        companion object CREATOR : Parcelable.Creator<AudioItemModel> {
                override fun createFromParcel(parcel: Parcel) = AudioItemModel(arrayListOf<MyPlaylistAudioModel>().also {
                    repeat(parcel.readInt()) { _ -> MyPlaylistAudioModel.CREATOR.createFromParcel(parcel).let(it::add) }
                })
            override fun newArray(size: Int): Array<AudioItemModel?> = arrayOfNulls(size)
        }

        override fun describeContents() = 0

        /**
         * The size goes first so that createFromParcel knows how many records to read. An empty
         * list writes only 0 and reads back as an empty list.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(data.count())
            data.forEach { audio -> audio.writeToParcel(parcel, flags) }
        }
    }
}
