/*
 * Models a player's state as a sealed hierarchy. Six states carry a position, and each of these
 * implements Parcelable by hand, with its own creator, writing nothing but that one long. Error
 * and None carry no data and get their parcel code from @Parcelize. Because every positional state
 * has the same one-long layout, the parcel alone cannot tell them apart. The reading side chooses
 * the subclass's CREATOR, which fixes the state. getStatePosition flattens any state to a single
 * Long for callers that don't care which state it is.
 */
package com.nordetor.serdata.entities.player.state

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class SERPlayerStateEntity : Parcelable {
    data class Connecting(
        val position: Long
    ) : SERPlayerStateEntity() {
        /**
         * Reads back the single long written by writeToParcel, so Connecting(1500) round-trips to
         * Connecting(1500). The other five creators follow the same pattern for their own class.
         */
        class SERPlayerStateConnectingCreator : Parcelable.Creator<Connecting> {
            override fun createFromParcel(source: Parcel): Connecting {
                return Connecting(source.readLong())
            }

            override fun newArray(size: Int): Array<Connecting?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns 0 because the parcel holds no file descriptors.
         */
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(position)
        }

        companion object {
            /**
             * Static field so the framework can find this subclass's creator through reflection.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Connecting> = SERPlayerStateConnectingCreator()
        }
    }

    data class Playing(
        val position: Long
    ) : SERPlayerStateEntity() {
        /**
         * Uses the same one-long layout as Connecting, so only the creator chosen decides that the
         * value comes back as Playing.
         */
        class SERPlayerStatePlayingCreator : Parcelable.Creator<Playing> {
            override fun createFromParcel(source: Parcel): Playing {
                return Playing(source.readLong())
            }

            override fun newArray(size: Int): Array<Playing?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(position)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Playing> = SERPlayerStatePlayingCreator()
        }
    }

    /**
     * Keeps the position so a later resume or a UI can show where playback stopped.
     */
    data class Paused(
        val position: Long
    ) : SERPlayerStateEntity() {
        class SERPlayerStatePausedCreator : Parcelable.Creator<Paused> {
            override fun createFromParcel(source: Parcel): Paused {
                return Paused(source.readLong())
            }

            override fun newArray(size: Int): Array<Paused?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(position)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Paused> = SERPlayerStatePausedCreator()
        }
    }

    /**
     * The extra space before the brace has no effect; the parcel layout matches the other
     * positional states.
     */
    data class Stopped(
        val position: Long
    ) : SERPlayerStateEntity()  {
        class SERPlayerStateStoppedCreator : Parcelable.Creator<Stopped> {
            override fun createFromParcel(source: Parcel): Stopped {
                return Stopped(source.readLong())
            }

            override fun newArray(size: Int): Array<Stopped?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(position)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Stopped> = SERPlayerStateStoppedCreator()
        }
    }

    data class Completed(
        val position: Long
    ) : SERPlayerStateEntity() {
        /**
         * Reads only the position; Completed(0) is valid and comes back unchanged.
         */
        class SERPlayerStateCompletedCreator : Parcelable.Creator<Completed> {
            override fun createFromParcel(source: Parcel): Completed {
                return Completed(source.readLong())
            }

            override fun newArray(size: Int): Array<Completed?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(position)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Completed> = SERPlayerStateCompletedCreator()
        }
    }

    /**
     * Shares the one-long layout as well, so a GeoBlocked state still reports a position through
     * getStatePosition.
     */
    data class GeoBlocked(
        val position: Long
    ) : SERPlayerStateEntity() {
        class SERPlayerStateGeoBlockedCreator : Parcelable.Creator<GeoBlocked> {
            override fun createFromParcel(source: Parcel): GeoBlocked {
                return GeoBlocked(source.readLong())
            }

            override fun newArray(size: Int): Array<GeoBlocked?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(position)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GeoBlocked> = SERPlayerStateGeoBlockedCreator()
        }
    }

    @Parcelize
    data object Error : SERPlayerStateEntity()

    @Parcelize
    data object None : SERPlayerStateEntity()

    /**
     * position is declared on each subclass rather than on the base class, so every branch needs
     * its own smart cast. For example, Paused(42000) yields 42000, while Error and None fall
     * through to else and yield 0, the same as a state whose position is 0.
     */
    fun getStatePosition(): Long {
        return when (this) {
            is Connecting -> position
            is Playing -> position
            is Paused -> position
            is Stopped -> position
            is Completed -> position
            is GeoBlocked -> position
            else -> 0
        }
    }
}
