/*
 * Defines the two states the podcast list fragment renders, each implementing Parcelable by hand.
 * Title carries toolbar text. InitialState carries an optional section and advertisement, each
 * written behind an int presence flag and read back in the same order.
 */
package com.nordetor.ser.presentation.screens.home.serpod

import android.os.Parcel
import android.os.Parcelable
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.SectionEntity
import com.nordetor.ser.presentation.SERState

sealed class SerPodListState : SERState() {
    data class Title(val text: String = "") : SerPodListState() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Title> = object : Parcelable.Creator<Title> {
                // writeToParcel always writes the non-null text, so the string read back is
                // asserted non-null.
                override fun createFromParcel(parcel: Parcel) = Title(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<Title?>(size)
            }
        }

        /**
         * Neither state holds file descriptors, so no special contents are reported.
         */
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(text)
        }
    }

    data class InitialState(
        val section: SectionEntity? = null,
        val advertismentEntity: AdvertismentEntity? = null
    ) : SerPodListState() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<InitialState> = object : Parcelable.Creator<InitialState> {
                // Reads must follow the write order of flag, section, flag, advertisement. For
                // example, a state with only an advertisement is written as 0, 1 and then the
                // advertisement fields, so the first 0 yields a null section before the second
                // flag is read.
                override fun createFromParcel(parcel: Parcel) = InitialState(
                    if (parcel.readInt() == 0) null else SectionEntity.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else AdvertismentEntity.CREATOR.createFromParcel(parcel)
                )

                override fun newArray(size: Int) = arrayOfNulls<InitialState?>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Copied into a local so the null check smart-casts it for the write below.
            val section = section
            if (section == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                section.writeToParcel(dest, flags)
            }
            val advertismentEntity = advertismentEntity
            if (advertismentEntity == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                advertismentEntity.writeToParcel(dest, flags)
            }
        }
    }
}
