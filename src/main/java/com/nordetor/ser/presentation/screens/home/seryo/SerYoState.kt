/*
 * Defines the two states the profile screen draws, each written to and read from a Parcel by hand.
 * InitialState stores loggedIn as an int (1 or 0), then nickName, then email, and createFromParcel
 * reads them back in that same order. Its equals and hashCode compare all three fields. Sticky
 * writes a single int marker, which its creator reads and discards, always returning the one
 * Sticky object.
 */
package com.nordetor.ser.presentation.screens.home.seryo

import android.os.Parcel
import android.os.Parcelable
import com.nordetor.ser.presentation.SERState

sealed class SerYoState : SERState() {
    class InitialState(
        val loggedIn: Boolean,
        val nickName: String,
        val email: String
    ) : SerYoState() {

        companion object CREATOR : Parcelable.Creator<InitialState> {
            override fun createFromParcel(parcel: Parcel): InitialState {
                // Reads must follow writeToParcel's order exactly; readString()!! throws if the
                // parcel holds null at that slot.
                return InitialState(
                    loggedIn = parcel.readInt() != 0,
                    nickName = parcel.readString()!!,
                    email = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<InitialState?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (loggedIn) 1 else 0)
            parcel.writeString(nickName)
            parcel.writeString(email)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as InitialState

            if (loggedIn != other.loggedIn) return false
            if (nickName != other.nickName) return false
            if (email != other.email) return false

            return true
        }

        override fun hashCode(): Int {
            // Each field is folded in with a multiplier of 31, so two InitialState objects with
            // equal fields get equal hashes, as equals requires.
            var result = loggedIn.hashCode()
            result = 31 * result + nickName.hashCode()
            result = 31 * result + email.hashCode()
            return result
        }

        override fun toString(): String {
            return "InitialState(logged=$loggedIn, nickName=$nickName, email=$email)"
        }
    }

    object Sticky : SerYoState() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Sticky> = object : Parcelable.Creator<Sticky> {
            override fun createFromParcel(parcel: Parcel): Sticky {
                // The marker is read so the parcel position moves past what writeToParcel wrote.
                parcel.readInt()
                return Sticky
            }

            override fun newArray(size: Int): Array<Sticky?> {
                return arrayOfNulls(size)
            }
        }
    }
}
