/*
 * Screen states for a podcast list, all subclasses of SERState. The three playback states share a
 * program name and two flags, while UpdateState and DataLoaded carry lists of AudioModel. Each
 * state is made Parcelable by hand: writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. Adding or
 * reordering a field therefore means changing both sides together.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio

import android.os.Parcel
import android.os.Parcelable

import com.nordetor.ser.presentation.SERState

sealed class PodcastListState : SERState() {

    /**
     * Playback state whose fields and parcel layout match PauseState and PlayState, so only the
     * type tells them apart.
     */
    data class PauseStopping(
        val program: String,
        val isPlaying: Boolean,
        val isPause: Boolean
    ) : PodcastListState(), Parcelable {
        /**
         * Reads the program string and then two ints as flags, where any nonzero int becomes true.
         * The !! makes a null string throw, and writeToParcel never writes null because program is
         * a non-null String.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(program)
            parcel.writeInt(if (isPlaying) 1 else 0)
            parcel.writeInt(if (isPause) 1 else 0)
        }

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR gives the outer class the static CREATOR field that Android
         * looks up when unparceling.
         */
        companion object CREATOR : Parcelable.Creator<PauseStopping> {
            override fun createFromParcel(parcel: Parcel): PauseStopping {
                return PauseStopping(parcel)
            }

            override fun newArray(size: Int): Array<PauseStopping?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same fields and parcel order as PauseStopping.
     */
    data class PauseState(
        val program: String,
        val isPlaying: Boolean,
        val isPause: Boolean
    ) : PodcastListState(), Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(program)
            parcel.writeInt(if (isPlaying) 1 else 0)
            parcel.writeInt(if (isPause) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PauseState> {
            override fun createFromParcel(parcel: Parcel): PauseState {
                return PauseState(parcel)
            }

            override fun newArray(size: Int): Array<PauseState?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class PlayState(
        val program: String,
        val isPlaying: Boolean,
        val isPause: Boolean
    ) : PodcastListState(), Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(program)
            parcel.writeInt(if (isPlaying) 1 else 0)
            parcel.writeInt(if (isPause) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PlayState> {
            override fun createFromParcel(parcel: Parcel): PlayState {
                return PlayState(parcel)
            }

            override fun newArray(size: Int): Array<PlayState?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds a date label and the podcasts to show. Both are var with empty defaults, so
     * UpdateState() is a valid empty update.
     */
    data class UpdateState(
        var textDate: String = "",
        var podcastList: List<AudioModel> = emptyList()
    ) : PodcastListState(), Parcelable {
        /**
         * Reads the count first, then builds that many AudioModel entries in turn from the same
         * parcel. A count of 0 gives an empty list, and a negative count makes List throw
         * IllegalArgumentException.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            List(parcel.readInt()) { AudioModel.CREATOR.createFromParcel(parcel) }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(textDate)
            // List is written as its size followed by each item, without null markers
            parcel.writeInt(podcastList.size)
            for (audio in podcastList) {
                // Each AudioModel writes its own fields inline, so its CREATOR must read back
                // exactly what it wrote, or every later field shifts. For two audios the parcel
                // holds textDate, then 2, then both audios' fields.
                audio.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<UpdateState> {
            override fun createFromParcel(parcel: Parcel): UpdateState {
                return UpdateState(parcel)
            }

            override fun newArray(size: Int): Array<UpdateState?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Loaded list of audios with no date. Only the count and the items are parcelled, so an empty
     * list becomes a single int 0.
     */
    data class DataLoaded(val audiosList: List<AudioModel> = emptyList()) : PodcastListState(),
        Parcelable {
        protected constructor(parcel: Parcel) : this(List(parcel.readInt()) { AudioModel.CREATOR.createFromParcel(parcel) })

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(audiosList.size)
            for (audio in audiosList) {
                audio.writeToParcel(dest, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<DataLoaded> = object : Parcelable.Creator<DataLoaded> {
                override fun createFromParcel(source: Parcel): DataLoaded {
                    return DataLoaded(source)
                }

                override fun newArray(size: Int): Array<DataLoaded?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
