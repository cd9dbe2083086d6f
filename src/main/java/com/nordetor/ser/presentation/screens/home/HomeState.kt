/*
 * Defines the home screen's states as a sealed hierarchy on SERState, and every variant is also
 * Parcelable so it can be written to a Parcel and rebuilt from one. Each variant pairs
 * writeToParcel with a CREATOR whose createFromParcel reads the same values in the same order, so
 * the two sides must always change together. Variants that carry data implement equals and
 * hashCode over their fields. The two empty variants are singleton objects, so the only equality
 * they have is identity.
 */
package com.nordetor.ser.presentation.screens.home

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.nordetor.ser.common.entities.MenuInterestEntity
import com.nordetor.ser.presentation.SERState
import com.nordetor.serdata.entities.radioStation.RadioStationEntity

sealed class HomeState : SERState() {
    /**
     * Wraps a single Bundle, and its parcel form is just that bundle.
     */
    class Cue(val value: Bundle) : HomeState(), Parcelable {
        companion object {
            @Suppress("MemberVisibilityCanBePrivate")
            @JvmField
            val CREATOR: Parcelable.Creator<Cue> = object : Parcelable.Creator<Cue> {
                override fun createFromParcel(parcel: Parcel): Cue {
                    // Cue's class loader lets the bundle resolve any custom classes it holds, and
                    // !! throws if the parcel carried a null bundle.
                    return Cue(parcel.readBundle(Cue::class.java.classLoader)!!)
                }

                override fun newArray(size: Int): Array<Cue?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Cue) return false

            if (value != other.value) return false

            return true
        }

        override fun hashCode(): Int {
            return value.hashCode()
        }

        override fun toString(): String {
            return "Cue(value=$value)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeBundle(value)
        }
    }

    /**
     * Same shape and parcel layout as Cue: one Bundle, written and read back whole.
     */
    class Tod(val value: Bundle) : HomeState(), Parcelable {
        companion object {
            @Suppress("MemberVisibilityCanBePrivate")
            @JvmField
            val CREATOR: Parcelable.Creator<Tod> = object : Parcelable.Creator<Tod> {
                override fun createFromParcel(parcel: Parcel): Tod {
                    return Tod(parcel.readBundle(Tod::class.java.classLoader)!!)
                }

                override fun newArray(size: Int): Array<Tod?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Tod) return false

            if (value != other.value) return false

            return true
        }

        override fun hashCode(): Int {
            return value.hashCode()
        }

        override fun toString(): String {
            return "Tod(value=$value)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeBundle(value)
        }
    }

    /**
     * Carries two startup flags, toShowTutorial and isPlayOnInit.
     */
    class InitialState(
        val toShowTutorial: Boolean,
        val isPlayOnInit: Boolean
    ) : HomeState(), Parcelable {
        companion object {
            @Suppress("MemberVisibilityCanBePrivate")
            @JvmField
            val CREATOR: Parcelable.Creator<InitialState> = object : Parcelable.Creator<InitialState> {
                override fun createFromParcel(parcel: Parcel): InitialState {
                    // Reads the flags back in write order, with toShowTutorial first, and treats
                    // any non-zero int as true.
                    return InitialState(parcel.readInt() != 0, parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<InitialState?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is InitialState) return false

            if (toShowTutorial != other.toShowTutorial) return false
            return isPlayOnInit == other.isPlayOnInit
        }

        override fun hashCode(): Int {
            var result = toShowTutorial.hashCode()
            // Standard 31-multiplier combination; for true and false it gives 31 * 1231 + 1237 =
            // 39398 because of Boolean's hash values, and swapping the flags gives a different
            // hash.
            result = 31 * result + isPlayOnInit.hashCode()
            return result
        }

        override fun toString(): String {
            return "InitialState(toShowTutorial=$toShowTutorial, isPlayOnInit=$isPlayOnInit)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Each flag is encoded as 1 or 0, and this order must match the two readInt calls in
            // createFromParcel.
            dest.writeInt(if (toShowTutorial) 1 else 0)
            dest.writeInt(if (isPlayOnInit) 1 else 0)
        }
    }

    /**
     * Holds the menu interest list; an empty list still round-trips as a count of 0 followed by no
     * entries.
     */
    class InterestState(val interestList: List<MenuInterestEntity>) : HomeState(), Parcelable {
        companion object {
            @Suppress("MemberVisibilityCanBePrivate")
            @JvmField
            val CREATOR: Parcelable.Creator<InterestState> = object : Parcelable.Creator<InterestState> {
                override fun createFromParcel(parcel: Parcel): InterestState {
                    // Reads the count written first and pre-sizes the list with it. It then
                    // decodes exactly that many entries through MenuInterestEntity's CREATOR,
                    // because writeToParcel stores the entries bare, without a class name.
                    val size = parcel.readInt()
                    val list = ArrayList<MenuInterestEntity>(size)
                    repeat(size) {
                        list.add(MenuInterestEntity.CREATOR.createFromParcel(parcel))
                    }
                    return InterestState(list)
                }

                override fun newArray(size: Int): Array<InterestState?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun toString(): String {
            return "InterestState(interestList=$interestList)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Element count first, then each entry
            dest.writeInt(interestList.size)
            // Each entry writes its own fields directly, so no type marker comes before it.
            interestList.forEach { it.writeToParcel(dest, flags) }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is InterestState) return false

            if (interestList != other.interestList) return false

            return true
        }

        override fun hashCode(): Int {
            return interestList.hashCode()
        }
    }

    /**
     * Holds the favourite radio stations, written as a count followed by one parcelable per
     * station.
     */
    class FavouriteStationsState(val stations: List<RadioStationEntity>) : HomeState(), Parcelable {
        companion object {
            @Suppress("MemberVisibilityCanBePrivate")
            @JvmField
            val CREATOR: Parcelable.Creator<FavouriteStationsState> =
                object : Parcelable.Creator<FavouriteStationsState> {
                    @Suppress("UNCHECKED_CAST")
                    override fun createFromParcel(parcel: Parcel): FavouriteStationsState {
                        val size = parcel.readInt()
                        // readParcelable returns a nullable value, so entries are collected into a
                        // nullable list and cast to the non-null list type on return.
                        val list = ArrayList<RadioStationEntity?>(size)
                        repeat(size) {
                            // The class loader lets readParcelable load the RadioStationEntity
                            // class whose name writeParcelable stored before each entry.
                            list.add(
                                parcel.readParcelable<RadioStationEntity>(
                                    FavouriteStationsState::class.java.classLoader
                                )
                            )
                        }
                        return FavouriteStationsState(list as List<RadioStationEntity>)
                    }

                    override fun newArray(size: Int): Array<FavouriteStationsState?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun toString(): String {
            return "FavouriteStationsState(stations=$stations)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Element count first, then each entry
            dest.writeInt(stations.size)
            // Unlike InterestState, writeParcelable prefixes each entry with its class name, which
            // the readParcelable call in the CREATOR depends on.
            stations.forEach { dest.writeParcelable(it, flags) }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is FavouriteStationsState) return false

            if (stations != other.stations) return false

            return true
        }

        override fun hashCode(): Int {
            return stations.hashCode()
        }
    }

    /**
     * A singleton variant: createFromParcel hands back this same instance rather than building a
     * new object.
     */
    object EmptyInterestList : HomeState(), Parcelable {
        @Suppress("MemberVisibilityCanBePrivate")
        @JvmField
        val CREATOR: Parcelable.Creator<EmptyInterestList> = object : Parcelable.Creator<EmptyInterestList> {
            override fun createFromParcel(parcel: Parcel): EmptyInterestList {
                // Consumes the placeholder int from writeToParcel so the parcel position stays
                // aligned for whatever follows; the value itself is ignored.
                parcel.readInt()
                return EmptyInterestList
            }

            override fun newArray(size: Int): Array<EmptyInterestList?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes a placeholder 1 so the variant takes up one int in the parcel;
            // createFromParcel reads it and throws it away.
            dest.writeInt(1)
        }
    }

    /**
     * Same singleton pattern and one-int placeholder layout as EmptyInterestList.
     */
    object EmptyFavouriteStations : HomeState(), Parcelable {
        @Suppress("MemberVisibilityCanBePrivate")
        @JvmField
        val CREATOR: Parcelable.Creator<EmptyFavouriteStations> =
            object : Parcelable.Creator<EmptyFavouriteStations> {
                override fun createFromParcel(parcel: Parcel): EmptyFavouriteStations {
                    parcel.readInt()
                    return EmptyFavouriteStations
                }

                override fun newArray(size: Int): Array<EmptyFavouriteStations?> {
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
}
