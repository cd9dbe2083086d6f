/*
 * Screen states for the radio station selector, each one a Parcelable data class. Every state
 * writes its fields to a Parcel and reads them back in the same order, so the writer and the
 * parcel constructor of one class must change together. Lists are stored as a count followed by
 * that many stations, and booleans are stored as ints. Each companion is named CREATOR so the
 * framework can find it as the class's static CREATOR field when unparcelling.
 */
package com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector

import android.os.Parcel
import android.os.Parcelable

import com.nordetor.ser.presentation.SERState
import com.nordetor.serdata.entities.radioStation.RadioStationEntity

sealed class RadioStationSelectorState : SERState() {

    /**
     * Holds the full station list, without the location filter.
     */
    data class AllRadioStations(val radioStations: List<RadioStationEntity>) :
        RadioStationSelectorState(), Parcelable {
        // The list is stored as its size followed by each station
        @Suppress("UNCHECKED_CAST")
        constructor(parcel: Parcel) : this(
            List(parcel.readInt()) {
                // This runs once per index, so the count read just before sets how many stations
                // are read; two stations are written as 2, A, B and read back as A, B.
                parcel.readParcelable<RadioStationEntity>(AllRadioStations::class.java.classLoader)
            } as List<RadioStationEntity>,
        )

        /**
         * Writes the size first because the parcel constructor needs it to size the list before it
         * reads any station.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(radioStations.size)
            for (station in radioStations) {
                dest.writeParcelable(station, flags)
            }
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AllRadioStations> {
            override fun createFromParcel(parcel: Parcel): AllRadioStations {
                return AllRadioStations(parcel)
            }

            override fun newArray(size: Int): Array<AllRadioStations?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class LoggedState(val isLogged: Boolean): RadioStationSelectorState(), Parcelable {
        /**
         * Any nonzero int reads as true, which matches the 1 or 0 that writeToParcel stores.
         */
        constructor(parcel: Parcel) : this(parcel.readInt() != 0)

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isLogged) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<LoggedState> {
            override fun createFromParcel(parcel: Parcel): LoggedState {
                return LoggedState(parcel)
            }

            override fun newArray(size: Int): Array<LoggedState?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A failed location lookup is shown as an empty list with the permission flag set to false.
     */
    data class RadioStationsByLocation(
        val radioStations: List<RadioStationEntity>,
        val locationPermissionGranted: Boolean,
    ) : RadioStationSelectorState(), Parcelable {
        // The list is stored as its size followed by each station
        @Suppress("UNCHECKED_CAST")
        constructor(parcel: Parcel) : this(
            List(parcel.readInt()) {
                // The stations must be read before the trailing flag because writeToParcel stores
                // the list first.
                parcel.readParcelable<RadioStationEntity>(RadioStationsByLocation::class.java.classLoader)
            } as List<RadioStationEntity>,
            parcel.readInt() != 0
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(radioStations.size)
            for (station in radioStations) {
                dest.writeParcelable(station, flags)
            }
            // The flag is written last. Moving it ahead of the list would make the reader take it
            // as the list size.
            dest.writeInt(if (locationPermissionGranted) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<RadioStationsByLocation> {
            override fun createFromParcel(parcel: Parcel): RadioStationsByLocation {
                return RadioStationsByLocation(parcel)
            }

            override fun newArray(size: Int): Array<RadioStationsByLocation?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class SuperFavouriteRadioStation(val radioStation: RadioStationEntity?) :
        RadioStationSelectorState(), Parcelable {
        /**
         * The station may be null. writeParcelable stores a null marker, and readParcelable turns
         * that marker back into null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readParcelable(SuperFavouriteRadioStation::class.java.classLoader)
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(radioStation, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SuperFavouriteRadioStation> {
            override fun createFromParcel(parcel: Parcel): SuperFavouriteRadioStation {
                return SuperFavouriteRadioStation(parcel)
            }

            override fun newArray(size: Int): Array<SuperFavouriteRadioStation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
