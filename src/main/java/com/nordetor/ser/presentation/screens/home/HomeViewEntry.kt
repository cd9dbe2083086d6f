/*
 * Defines a sealed, Parcelable family of home view entries, and @Keep protects it from code
 * shrinking. The only variant, HomeDotStart, carries a single int, startDot. It writes that int to
 * a Parcel and reads it back in the same position through its CREATOR.
 */
package com.nordetor.ser.presentation.screens.home

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
sealed class HomeViewEntry : Parcelable {
    class HomeDotStart(val startDot: Int) : HomeViewEntry(), Parcelable {
        companion object {
            @Suppress("MemberVisibilityCanBePrivate")
            @JvmField
            val CREATOR: Parcelable.Creator<HomeDotStart> = object : Parcelable.Creator<HomeDotStart> {
                override fun createFromParcel(parcel: Parcel): HomeDotStart {
                    // The parcel layout is one int, which is read straight back as startDot.
                    return HomeDotStart(parcel.readInt())
                }

                override fun newArray(size: Int): Array<HomeDotStart?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "HomeDotStart(startDot=$startDot)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is HomeDotStart) return false

            if (startDot != other.startDot) return false

            return true
        }

        override fun hashCode(): Int {
            // The int itself serves as the hash, so a startDot of 3 hashes to 3, which agrees with
            // equals comparing startDot alone.
            return startDot
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(startDot)
        }
    }
}
