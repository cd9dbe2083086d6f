/*
 * Defines every state the minimized player can render, and writes each one to a Parcel by hand.
 * Each writeToParcel has a matching @JvmField CREATOR that reads the fields back in the order they
 * were written. The value classes override equals, hashCode and toString over all their fields, so
 * two updates with the same data compare equal. PauseState and ConnectingState are singleton
 * objects. They write a placeholder int and read it back only to keep the parcel aligned, then
 * return the same instance. The class is sealed, so every subtype is declared in this file.
 */
package com.nordetor.ser.presentation.screens.player

import android.os.Parcel
import android.os.Parcelable
import com.nordetor.ser.presentation.SERState

sealed class MinimizedPlayerState : SERState() {

    /**
     * The position is written as a single long, and CREATOR reads it back into a new instance.
     */
    class PlayState(val position: Long) : MinimizedPlayerState() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeLong(position)
        /**
         * Equality depends only on position. Two PlayState values at the same position are equal.
         */
        override fun equals(other: Any?) = (this === other) || (other is PlayState && (position == other.position))
        override fun hashCode() = position.hashCode()
        override fun toString() = "PlayState(position=$position)"

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<PlayState> {
                override fun createFromParcel(parcel: Parcel) = PlayState(parcel.readLong())
                override fun newArray(size: Int): Array<PlayState?> = arrayOfNulls(size)
            }
        }
    }

    object PauseState : MinimizedPlayerState() {
        @JvmField
        val CREATOR: Parcelable.Creator<PauseState> = object : Parcelable.Creator<PauseState> {
            // readInt consumes the 1 written by writeToParcel and discards it. Returning the
            // object itself keeps it a singleton after unparcelling.
            override fun createFromParcel(parcel: Parcel) = PauseState.apply { parcel.readInt() }
            override fun newArray(size: Int): Array<PauseState?> = arrayOfNulls(size)
        }
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
    }

    object ConnectingState : MinimizedPlayerState() {
        @JvmField
        val CREATOR: Parcelable.Creator<ConnectingState> =
            object : Parcelable.Creator<ConnectingState> {
                // Same pattern as PauseState: the placeholder int is consumed and the single
                // shared instance is returned.
                override fun createFromParcel(parcel: Parcel) =
                    ConnectingState.apply { parcel.readInt() }

                override fun newArray(size: Int): Array<ConnectingState?> = arrayOfNulls(size)
            }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
    }

    class SetPlayerInfo(
        val programName: String,
        val presenterName: String,
        val duration: String,
        val isDirect: Boolean
    ) : MinimizedPlayerState() {
        /**
         * Builds an instance with three empty strings and isDirect false.
         */
        constructor() : this("", "", "", false)
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(programName)
            writeString(presenterName)
            writeString(duration)
            // The boolean is stored as 1 or 0 and read back as true for any nonzero int.
            writeInt(if (isDirect) 1 else 0)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SetPlayerInfo) return false
            if (programName != other.programName) return false
            if (presenterName != other.presenterName) return false
            if (duration != other.duration) return false
            return isDirect == other.isDirect
        }

        override fun hashCode(): Int {
            var result = programName.hashCode()
            result = 31 * result + presenterName.hashCode()
            result = 31 * result + duration.hashCode()
            // Fields are combined in order with multiplier 31, so swapping programName and
            // presenterName usually changes the hash.
            result = 31 * result + isDirect.hashCode()
            return result
        }

        override fun toString(): String {
            return "SetPlayerInfo(programName=$programName, presenterName=$presenterName, " +
                    "duration=$duration, isDirect=$isDirect)"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SetPlayerInfo> =
                object : Parcelable.Creator<SetPlayerInfo> {
                    // The reads follow the write order exactly. readString returns String?, so !!
                    // throws if a null comes back. writeToParcel never writes a null for these
                    // non-null fields.
                    override fun createFromParcel(parcel: Parcel) = SetPlayerInfo(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0
                    )

                    override fun newArray(size: Int): Array<SetPlayerInfo?> = arrayOfNulls(size)
                }
        }
    }

    class Progress(val value: Long) : MinimizedPlayerState() {
        override fun describeContents() = 0
        /**
         * The value is a position on the seek bar scale. The fragment narrows it to Int before
         * use.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeLong(value)
        override fun equals(other: Any?) = (this === other) || (other is Progress && (value == other.value))
        override fun hashCode() = value.hashCode()
        override fun toString() = "Progress(value=$value)"

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Progress> {
                override fun createFromParcel(parcel: Parcel) = Progress(parcel.readLong())
                override fun newArray(size: Int): Array<Progress?> = arrayOfNulls(size)
            }
        }
    }

    class ProgressLive(val max: Long, val current: Long) : MinimizedPlayerState() {
        override fun describeContents() = 0
        /**
         * max is written before current, and CREATOR reads them in the same order. Changing only
         * one side would swap the two fields.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            writeLong(max)
            writeLong(current)
        }

        override fun equals(other: Any?) = (this === other) ||
                (other is ProgressLive &&
                        max == other.max && current == other.current)

        /**
         * For small values Long.hashCode equals the value. For example, max 10 and current 3 give
         * 10*31+3 = 313.
         */
        override fun hashCode() = max.hashCode() * 31 + current.hashCode()
        override fun toString() = "ProgressLive(max=$max, current=$current)"

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ProgressLive> {
                override fun createFromParcel(parcel: Parcel) =
                    ProgressLive(parcel.readLong(), parcel.readLong())

                override fun newArray(size: Int): Array<ProgressLive?> = arrayOfNulls(size)
            }
        }
    }
}
