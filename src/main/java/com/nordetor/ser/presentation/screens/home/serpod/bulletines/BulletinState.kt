/*
 * Models the states a bulletin screen can be in, with each case implementing Parcelable by hand.
 * In each case, writeToParcel and its CREATOR's createFromParcel handle the same fields in the
 * same order. A change to one side must be matched on the other, or later reads go out of step.
 * Bulletines carries a list plus an advertisement, BulletinesFailure carries no data,
 * FavouriteStation wraps a station, and PlayState and PauseState carry an item id and a playing
 * flag.
 */
package com.nordetor.ser.presentation.screens.home.serpod.bulletines

import android.os.Parcel
import android.os.Parcelable
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.presentation.SERState
import com.nordetor.ser.presentation.entities.bulletin.BulletinEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity

/**
 * Because the class is sealed, a when over BulletinState can cover these cases without an else
 * branch.
 */
sealed class BulletinState() : SERState() {

    data class Bulletines(
        val bulletinList: List<BulletinEntity>,
        val advertismentEntity: AdvertismentEntity
    ) : BulletinState() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Bulletines> = object : Parcelable.Creator<Bulletines> {
                override fun createFromParcel(parcel: Parcel): Bulletines {
                    // The list is written as its size followed by each entry
                    val size = parcel.readInt()
                    // The size read first sets the list's capacity; for example, a size of 3 means
                    // three BulletinEntity records follow, then the advertisement.
                    val bulletinList = ArrayList<BulletinEntity>(size)
                    for (i in 0 until size) {
                        // Entries are read straight through BulletinEntity.CREATOR with no
                        // class-name header, matching writeToParcel, which calls each entry's
                        // writeToParcel directly.
                        bulletinList.add(BulletinEntity.CREATOR.createFromParcel(parcel))
                    }
                    // The advertisement comes after the last list entry, so it must stay last on
                    // both sides.
                    val advertismentEntity = AdvertismentEntity.CREATOR.createFromParcel(parcel)
                    return Bulletines(bulletinList, advertismentEntity)
                }

                override fun newArray(size: Int): Array<Bulletines?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Zero declares that no file descriptors are stored in the parcel.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // For example, two bulletins are written as the int 2, two bulletin records, then one
            // advertisement record.
            dest.writeInt(bulletinList.size)
            for (bulletin in bulletinList) {
                bulletin.writeToParcel(dest, flags)
            }
            advertismentEntity.writeToParcel(dest, flags)
        }
    }

    object BulletinesFailure : BulletinState() {
        @JvmField
        val CREATOR: Parcelable.Creator<BulletinesFailure> = object : Parcelable.Creator<BulletinesFailure> {
            override fun createFromParcel(parcel: Parcel): BulletinesFailure {
                // This consumes the marker int that writeToParcel writes, keeping the parcel
                // position aligned; its value is not checked.
                parcel.readInt()
                // The same singleton is returned on every read, so a restored failure compares
                // equal to the original.
                return BulletinesFailure
            }

            override fun newArray(size: Int): Array<BulletinesFailure?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    data class FavouriteStation(val radioStation: RadioStationEntity) : BulletinState() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FavouriteStation> = object : Parcelable.Creator<FavouriteStation> {
                override fun createFromParcel(parcel: Parcel): FavouriteStation {
                    // writeParcelable stores the station's class name, so reading it back needs a
                    // class loader that can resolve RadioStationEntity.
                    val stationEntity = parcel.readParcelable<RadioStationEntity>(FavouriteStation::class.java.classLoader)

                    // The property is non-nullable, so writeToParcel never writes null; a null
                    // here can only come from a parcel written some other way, and the !! would
                    // throw.
                    return FavouriteStation(stationEntity!!)
                }

                override fun newArray(size: Int): Array<FavouriteStation?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(radioStation, flags)
        }
    }

    data class PlayState(
        val bulletin: String,
        val isPlaying: Boolean
    ) : BulletinState() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(bulletin)
            // The flag is stored as 1 or 0, and the reader treats any nonzero value as true.
            parcel.writeInt(if (isPlaying) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * A companion object named CREATOR is compiled to a static CREATOR field on PlayState,
         * which Android requires.
         */
        companion object CREATOR : Parcelable.Creator<PlayState> {
            override fun createFromParcel(parcel: Parcel): PlayState {
                return PlayState(
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<PlayState?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * PauseState has the same fields and parcel layout as PlayState, but as a separate type it can
     * travel through its own LiveData.
     */
    data class PauseState(
        val bulletin: String,
        val isPlaying: Boolean
    ) : BulletinState() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(bulletin)
            parcel.writeInt(if (isPlaying) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PauseState> {
            override fun createFromParcel(parcel: Parcel): PauseState {
                return PauseState(
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<PauseState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
