/*
 * Carries one playable item's metadata, its podcast url entity and a mutable state string, and
 * moves it across Android Parcels. writeToParcel and CREATOR.createFromParcel must handle the ten
 * fields in the same order, with url nested as a Parcelable between duration and urlVideo.
 */
package com.nordetor.ser.presentation.entities.player

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.nordetor.serdata.entities.player.SERPlayerPodcastUrlEntity

@Keep
data class PlayerItemEntity(
    val id: String,
    val idProgram: String,
    val title: String,
    val artist: String,
    val album: String,
    val coverUrl: String,
    val duration: String,
    val url: SERPlayerPodcastUrlEntity,
    val urlVideo: String,
    var state: String,
) : Parcelable {

    /**
     * Adding, removing or reordering a write here needs the matching change in createFromParcel,
     * or later reads land on the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(idProgram)
        dest.writeString(title)
        dest.writeString(artist)
        dest.writeString(album)
        dest.writeString(coverUrl)
        dest.writeString(duration)
        dest.writeParcelable(url, flags)
        dest.writeString(urlVideo)
        dest.writeString(state)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlayerItemEntity> {
        /**
         * Each read uses !!, so a null string or url in the parcel throws NullPointerException
         * instead of building an item.
         */
        override fun createFromParcel(parcel: Parcel): PlayerItemEntity {
            return PlayerItemEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable<SERPlayerPodcastUrlEntity>(PlayerItemEntity::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<PlayerItemEntity?> {
            return arrayOfNulls(size)
        }
    }
}
