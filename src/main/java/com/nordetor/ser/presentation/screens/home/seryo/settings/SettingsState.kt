/*
 * Splits the settings screen into one Parcelable state per value, so each state pushed to the
 * screen updates a single view. The base class supplies describeContents. Every subtype writes its
 * field in writeToParcel and rebuilds itself in its CREATOR companion, reading fields in the order
 * they were written. Booleans travel as ints, and strings that come back null are turned into
 * empty strings by the readers.
 */
package com.nordetor.ser.presentation.screens.home.seryo.settings

import android.os.Parcel
import android.os.Parcelable
import com.nordetor.ser.presentation.SERState
import com.nordetor.serdata.entities.radioStation.RadioStationEntity

/**
 * What SettingsFragment renders: the three switches, the current station's row, the chosen
 * maximum storage and whether the privacy (consent) views show. Each state parcels its one
 * value, so the view model's live data survives a saved instance state.
 */
sealed class SettingsState : SERState() {

    /**
     * Zero tells the framework that none of these parcels holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * true is written as 1 and false as 0; on reading, any non-zero int restores true.
     */
    data class AutoPlay(val enabled: Boolean) : SettingsState() {
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(if (enabled) 1 else 0)

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Android looks
         * up when it reads a Parcelable.
         */
        companion object CREATOR : Parcelable.Creator<AutoPlay> {
            override fun createFromParcel(parcel: Parcel) = AutoPlay(parcel.readInt() != 0)
            // newArray only sizes an array of nulls for the framework to fill.
            override fun newArray(size: Int): Array<AutoPlay?> = arrayOfNulls(size)
        }
    }

    data class OnlyWifi(val enabled: Boolean) : SettingsState() {
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(if (enabled) 1 else 0)

        companion object CREATOR : Parcelable.Creator<OnlyWifi> {
            override fun createFromParcel(parcel: Parcel) = OnlyWifi(parcel.readInt() != 0)
            override fun newArray(size: Int): Array<OnlyWifi?> = arrayOfNulls(size)
        }
    }

    data class ConfirmBeforeDownload(val enabled: Boolean) : SettingsState() {
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(if (enabled) 1 else 0)

        companion object CREATOR : Parcelable.Creator<ConfirmBeforeDownload> {
            override fun createFromParcel(parcel: Parcel) = ConfirmBeforeDownload(parcel.readInt() != 0)
            override fun newArray(size: Int): Array<ConfirmBeforeDownload?> = arrayOfNulls(size)
        }
    }

    /** The station the "Direct" row names; only its id and name are parcelled. */
    data class Direct(val radioStation: RadioStationEntity) : SettingsState() {
        /**
         * Only id and name are written, so any other station field comes back as the constructor's
         * default after a restore.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(radioStation.id)
            parcel.writeString(radioStation.name)
        }

        companion object CREATOR : Parcelable.Creator<Direct> {
            /**
             * Reads id before name to match the write order; swapping the order on either side
             * would swap the two values.
             */
            override fun createFromParcel(parcel: Parcel) =
                Direct(RadioStationEntity(id = parcel.readString().orEmpty(), name = parcel.readString().orEmpty()))
            override fun newArray(size: Int): Array<Direct?> = arrayOfNulls(size)
        }
    }

    /** The label of the chosen limit, such as "1 GB". */
    data class MaximumMemorySize(val size: String) : SettingsState() {
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(size)

        companion object CREATOR : Parcelable.Creator<MaximumMemorySize> {
            // The label round-trips unchanged, so MaximumMemorySize("500 MB") restores equal to
            // the original under data class equality.
            override fun createFromParcel(parcel: Parcel) = MaximumMemorySize(parcel.readString().orEmpty())
            override fun newArray(size: Int): Array<MaximumMemorySize?> = arrayOfNulls(size)
        }
    }

    /**
     * The consent flag uses the same 1/0 int encoding as the three switches.
     */
    data class DidomiShowed(val showedDidomi: Boolean) : SettingsState() {
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(if (showedDidomi) 1 else 0)

        companion object CREATOR : Parcelable.Creator<DidomiShowed> {
            override fun createFromParcel(parcel: Parcel) = DidomiShowed(parcel.readInt() != 0)
            override fun newArray(size: Int): Array<DidomiShowed?> = arrayOfNulls(size)
        }
    }
}
