/*
 * Holds player screen state values that can be written to a Parcel and rebuilt from it. Metadata
 * holds the title, subtitle and presenter text, and Detail wraps a video entity together with a
 * user id. Each CREATOR reads the fields in exactly the order its writeToParcel wrote them.
 */
package com.nordetor.ser.presentation.screens.player.video.player

import android.os.Parcel
import android.os.Parcelable
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.SERState

sealed class VideoPlayerState : SERState() {

    data class Metadata(val title: String, val subtitle: String, val presenter: String) : VideoPlayerState(),
        Parcelable {
        constructor() : this("", "", "")


        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(subtitle)
            parcel.writeString(presenter)
        }

        companion object CREATOR : Parcelable.Creator<Metadata> {
            override fun createFromParcel(parcel: Parcel): Metadata {
                // Reads the fields back in write order. The !! holds because writeToParcel only
                // ever writes these non-null String fields.
                return Metadata(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Metadata?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Detail(val data: DetailDomainEntity.VideoDomainEntity, val userId: String) : VideoPlayerState(),
        Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The entity writes itself first, so createFromParcel can hand the same parcel to the
            // entity's CREATOR and then read userId after it.
            data.writeToParcel(parcel, flags)
            parcel.writeString(userId)
        }

        companion object CREATOR : Parcelable.Creator<Detail> {
            override fun createFromParcel(parcel: Parcel): Detail {
                val data = DetailDomainEntity.VideoDomainEntity.CREATOR.createFromParcel(parcel)
                val userId = parcel.readString()!!
                return Detail(data, userId)
            }

            override fun newArray(size: Int): Array<Detail?> {
                return arrayOfNulls(size)
            }
        }
    }
}
