/*
 * Models the app's error outcomes as one Parcelable sealed hierarchy, so an error can travel
 * through a Parcel and come back as the same subtype. Service carries a numeric code. Every other
 * subtype is a singleton object that writes one placeholder int. On reading, it consumes that int
 * and returns the singleton itself. Each subtype exposes its own static CREATOR. When a value is
 * written with writeParcelable, the platform records the concrete class name and later uses it to
 * find the matching CREATOR, so the write and read steps of each subtype must stay in step.
 */
package com.nordetor.serdata.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Shrinking must keep this class and its members unchanged. Parcel reading resolves a CREATOR by
 * reflection on the class name that was written.
 */
@Keep
sealed class ErrorEntity: Parcelable {
    /**
     * As a data class, equals and hashCode derive from code alone. For example, Service(404) ==
     * Service(404) is true, while Service(404) == Service(500) is false.
     */
    data class Service(val code: Int): ErrorEntity() {
        /**
         * Produces the same text the data class would generate, for example "Service(code=503)".
         */
        override fun toString(): String {
            return "Service(code=$code)"
        }

        companion object CREATOR : Parcelable.Creator<Service> {
            override fun createFromParcel(parcel: Parcel): Service {
                // Reads exactly the one int that writeToParcel wrote. If a field is added, it must
                // be written and read in the same order, or later values in the same Parcel will
                // be misread.
                return Service(parcel.readInt())
            }

            override fun newArray(size: Int): Array<Service?> {
                // Returns an array of the requested size with every slot null; the platform fills
                // it when reading a typed array.
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns 0, which reports that the parceled content holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the code goes into the parcel, so a Service round-trips as an equal Service
            // with the same code.
            dest.writeInt(code)
        }
    }

    /**
     * Every object below repeats this template. It has type-based equals and a fixed hashCode,
     * writes one int, and has a CREATOR that consumes that int and returns the singleton.
     */
    object Unknown: ErrorEntity() {
        /**
         * Equality is by type, not identity, so any Unknown instance compares equal, even one that
         * was not obtained through the singleton reference.
         */
        override fun equals(other: Any?): Boolean = other is Unknown
        /**
         * A fixed constant stays consistent with equals, because every value that equals Unknown
         * is an Unknown and gets this same hash.
         */
        override fun hashCode(): Int = 1013088388
        override fun toString(): String = "Unknown"
        override fun describeContents(): Int = 0
        /**
         * Writes a placeholder 1. The reader never checks the value, but both sides must agree on
         * exactly one int.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Unknown> {
            override fun createFromParcel(parcel: Parcel): Unknown {
                // The value is discarded, but the read advances the Parcel position past the
                // placeholder. Skipping this read would leave the 1 to be picked up by whatever is
                // read next.
                parcel.readInt()
                // Returning the singleton keeps `===`, `is` checks and `when` branches working
                // after the value crosses a Parcel.
                return Unknown
            }

            override fun newArray(size: Int): Array<Unknown?> {
                // Returns a null-filled array of length size, as the Parcelable.Creator contract
                // expects.
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Follows the same singleton template as Unknown, with its own hash constant and its own
     * CREATOR.
     */
    object ActivationPending : ErrorEntity() {
        override fun equals(other: Any?): Boolean = other is ActivationPending
        override fun hashCode(): Int = 1019850587
        override fun toString(): String = "ActivationPending"
        override fun describeContents(): Int = 0
        /**
         * The write is identical to every other object's, so only the class name recorded by
         * writeParcelable tells these subtypes apart in the stream.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ActivationPending> {
            override fun createFromParcel(parcel: Parcel): ActivationPending {
                // Consumes the single placeholder int to keep the Parcel aligned for the next
                // value.
                parcel.readInt()
                return ActivationPending
            }

            override fun newArray(size: Int): Array<ActivationPending?> {
                return arrayOfNulls(size)
            }
        }
    }

    object LocationPermission: ErrorEntity() {
        override fun equals(other: Any?): Boolean = other is LocationPermission
        /**
         * Negative hash constants are valid; only consistency with the type-based equals matters.
         */
        override fun hashCode(): Int = -543881494
        override fun toString(): String = "LocationPermission"
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }

        @JvmField
        val CREATOR = object : Parcelable.Creator<LocationPermission> {
            override fun createFromParcel(parcel: Parcel): LocationPermission {
                // Must stay paired with writeToParcel above: one int written, one int read.
                parcel.readInt()
                return LocationPermission
            }

            override fun newArray(size: Int): Array<LocationPermission?> {
                return arrayOfNulls(size)
            }
        }
    }

    object RegisteredUser: ErrorEntity() {
        override fun equals(other: Any?): Boolean = other is RegisteredUser
        /**
         * This constant has no relation to the other objects' hashes; collisions would only affect
         * hashing performance, never equality.
         */
        override fun hashCode(): Int = 913130483
        override fun toString(): String = "RegisteredUser"
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }

        @JvmField
        val CREATOR = object : Parcelable.Creator<RegisteredUser> {
            override fun createFromParcel(parcel: Parcel): RegisteredUser {
                parcel.readInt()
                // Hands back the existing singleton instead of constructing anything, so no new
                // instance appears on the reading side.
                return RegisteredUser
            }

            override fun newArray(size: Int): Array<RegisteredUser?> {
                return arrayOfNulls(size)
            }
        }
    }

    object InvalidToken: ErrorEntity() {
        override fun equals(other: Any?): Boolean = other is InvalidToken
        override fun hashCode(): Int = -246400440
        override fun toString(): String = "InvalidToken"
        override fun describeContents(): Int = 0
        /**
         * If this write ever changes to carry real data, the matching createFromParcel must read
         * the same sequence in the same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }

        @JvmField
        val CREATOR = object : Parcelable.Creator<InvalidToken> {
            override fun createFromParcel(parcel: Parcel): InvalidToken {
                parcel.readInt()
                // The returned object is the same singleton the sender held, so reference
                // comparisons still match.
                return InvalidToken
            }

            override fun newArray(size: Int): Array<InvalidToken?> {
                return arrayOfNulls(size)
            }
        }
    }

    object InvalidDate: ErrorEntity() {
        override fun equals(other: Any?): Boolean = other is InvalidDate
        override fun hashCode(): Int = -1255364225
        override fun toString(): String = "InvalidDate"
        override fun describeContents(): Int = 0
        /**
         * Writes the same placeholder as the other singletons; its presence matters, not its
         * value.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }

        @JvmField
        val CREATOR = object : Parcelable.Creator<InvalidDate> {
            override fun createFromParcel(parcel: Parcel): InvalidDate {
                // Skipping this read would shift every later read in the Parcel by one int.
                parcel.readInt()
                return InvalidDate
            }

            override fun newArray(size: Int): Array<InvalidDate?> {
                return arrayOfNulls(size)
            }
        }
    }

    object InvalidEmail: ErrorEntity() {
        override fun equals(other: Any?): Boolean = other is InvalidEmail
        override fun hashCode(): Int = -260322325
        /**
         * Makes logs print the bare object name, without a hash suffix.
         */
        override fun toString(): String = "InvalidEmail"
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }

        @JvmField
        val CREATOR = object : Parcelable.Creator<InvalidEmail> {
            override fun createFromParcel(parcel: Parcel): InvalidEmail {
                parcel.readInt()
                // Because the singleton is returned, a `when` over ErrorEntity on the receiving
                // side selects this branch just as it does before parceling.
                return InvalidEmail
            }

            override fun newArray(size: Int): Array<InvalidEmail?> {
                return arrayOfNulls(size)
            }
        }
    }

    object PwdInvalid : ErrorEntity() {
        override fun equals(other: Any?): Boolean = other is PwdInvalid
        override fun hashCode(): Int = -41143936
        override fun toString(): String = "PwdInvalid"
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }

        @JvmField
        val CREATOR = object : Parcelable.Creator<PwdInvalid> {
            override fun createFromParcel(parcel: Parcel): PwdInvalid {
                // Reads and drops the placeholder that writeToParcel wrote.
                parcel.readInt()
                return PwdInvalid
            }

            override fun newArray(size: Int): Array<PwdInvalid?> {
                return arrayOfNulls(size)
            }
        }
    }

    object UserDeleted : ErrorEntity() {
        override fun equals(other: Any?): Boolean = other is UserDeleted
        /**
         * The hash is fixed rather than identity-based, so it is the same in every process.
         */
        override fun hashCode(): Int = 946878728
        override fun toString(): String = "UserDeleted"
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }

        @JvmField
        val CREATOR = object : Parcelable.Creator<UserDeleted> {
            override fun createFromParcel(parcel: Parcel): UserDeleted {
                // Consumes the one int written for this object before returning the singleton.
                parcel.readInt()
                return UserDeleted
            }

            override fun newArray(size: Int): Array<UserDeleted?> {
                return arrayOfNulls(size)
            }
        }
    }

    object TechnicalProblems : ErrorEntity() {
        override fun equals(other: Any?): Boolean = other is TechnicalProblems
        override fun hashCode(): Int = -1797202965
        override fun toString(): String = "TechnicalProblems"
        override fun describeContents(): Int = 0
        /**
         * Writes the same one-int payload as every other singleton subtype.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }

        @JvmField
        val CREATOR = object : Parcelable.Creator<TechnicalProblems> {
            override fun createFromParcel(parcel: Parcel): TechnicalProblems {
                parcel.readInt()
                return TechnicalProblems
            }

            override fun newArray(size: Int): Array<TechnicalProblems?> {
                return arrayOfNulls(size)
            }
        }
    }

    object AttachError : ErrorEntity() {
        override fun equals(other: Any?): Boolean = other is AttachError
        /**
         * As with the other objects, equality compares by type, so this hash only has to be
         * stable.
         */
        override fun hashCode(): Int = -1077264899
        override fun toString(): String = "AttachError"
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }

        @JvmField
        val CREATOR = object : Parcelable.Creator<AttachError> {
            override fun createFromParcel(parcel: Parcel): AttachError {
                // Leaves the Parcel positioned right after this value for the next reader.
                parcel.readInt()
                return AttachError
            }

            override fun newArray(size: Int): Array<AttachError?> {
                return arrayOfNulls(size)
            }
        }
    }

    object RegisterByUU : ErrorEntity() {
        override fun equals(other: Any?): Boolean = other is RegisterByUU
        /**
         * This constant is close in value to RegisterByRS's; that is harmless, because equality
         * never depends on the hash.
         */
        override fun hashCode(): Int = 1823389312
        override fun toString(): String = "RegisterByUU"
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }

        @JvmField
        val CREATOR = object : Parcelable.Creator<RegisterByUU> {
            override fun createFromParcel(parcel: Parcel): RegisterByUU {
                parcel.readInt()
                // Returns the singleton, so is-checks against RegisterByUU hold after unparceling.
                return RegisterByUU
            }

            override fun newArray(size: Int): Array<RegisterByUU?> {
                return arrayOfNulls(size)
            }
        }
    }

    object RegisterByRS : ErrorEntity() {
        override fun equals(other: Any?): Boolean = other is RegisterByRS
        /**
         * Again, equals is by type; this constant only has to stay fixed.
         */
        override fun hashCode(): Int = 1823389217
        override fun toString(): String = "RegisterByRS"
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }

        @JvmField
        val CREATOR = object : Parcelable.Creator<RegisterByRS> {
            override fun createFromParcel(parcel: Parcel): RegisterByRS {
                parcel.readInt()
                // Reads and discards the placeholder, then returns the singleton.
                return RegisterByRS
            }

            override fun newArray(size: Int): Array<RegisterByRS?> {
                return arrayOfNulls(size)
            }
        }
    }

    object InvalidRadioStatioId : ErrorEntity() {
        override fun equals(other: Any?): Boolean = other is InvalidRadioStatioId
        override fun hashCode(): Int = 848310175
        /**
         * The name as written here is what toString reports, since the text is spelled out rather
         * than generated.
         */
        override fun toString(): String = "InvalidRadioStatioId"
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }

        @JvmField
        val CREATOR = object : Parcelable.Creator<InvalidRadioStatioId> {
            override fun createFromParcel(parcel: Parcel): InvalidRadioStatioId {
                // Same one-int read as the matching writeToParcel.
                parcel.readInt()
                return InvalidRadioStatioId
            }

            override fun newArray(size: Int): Array<InvalidRadioStatioId?> {
                return arrayOfNulls(size)
            }
        }
    }

    object NoRadioStationInFirestore : ErrorEntity() {
        override fun equals(other: Any?): Boolean = other is NoRadioStationInFirestore
        override fun hashCode(): Int = 1899815174
        override fun toString(): String = "NoRadioStationInFirestore"
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }

        @JvmField
        val CREATOR = object : Parcelable.Creator<NoRadioStationInFirestore> {
            override fun createFromParcel(parcel: Parcel): NoRadioStationInFirestore {
                // Keeps the read aligned with the single int written above.
                parcel.readInt()
                return NoRadioStationInFirestore
            }

            override fun newArray(size: Int): Array<NoRadioStationInFirestore?> {
                return arrayOfNulls(size)
            }
        }
    }

    object EmptyResult : ErrorEntity() {
        override fun equals(other: Any?): Boolean = other is EmptyResult
        override fun hashCode(): Int = 838955780
        override fun toString(): String = "EmptyResult"
        override fun describeContents(): Int = 0
        /**
         * Emits the placeholder int shared by all singleton subtypes.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }

        @JvmField
        val CREATOR = object : Parcelable.Creator<EmptyResult> {
            override fun createFromParcel(parcel: Parcel): EmptyResult {
                parcel.readInt()
                // The caller gets the existing instance, so it can compare with === against
                // EmptyResult.
                return EmptyResult
            }

            override fun newArray(size: Int): Array<EmptyResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    object ActivateWithoutPwd : ErrorEntity() {
        override fun equals(other: Any?): Boolean = other is ActivateWithoutPwd
        override fun hashCode(): Int = 2040964654
        override fun toString(): String = "ActivateWithoutPwd"
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ActivateWithoutPwd> {
            override fun createFromParcel(parcel: Parcel): ActivateWithoutPwd {
                // Consumes the placeholder before returning the singleton.
                parcel.readInt()
                return ActivateWithoutPwd
            }

            override fun newArray(size: Int): Array<ActivateWithoutPwd?> {
                return arrayOfNulls(size)
            }
        }
    }

    object BodyNull : ErrorEntity() {
        override fun equals(other: Any?): Boolean = other is BodyNull
        override fun hashCode(): Int = -1011382961
        override fun toString(): String = "BodyNull"
        override fun describeContents(): Int = 0
        /**
         * Same one-int payload as the other objects; the subtype comes from the recorded class
         * name.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }

        @JvmField
        val CREATOR = object : Parcelable.Creator<BodyNull> {
            override fun createFromParcel(parcel: Parcel): BodyNull {
                parcel.readInt()
                // Returns the singleton after skipping the placeholder int.
                return BodyNull
            }

            override fun newArray(size: Int): Array<BodyNull?> {
                return arrayOfNulls(size)
            }
        }
    }

    object UserNoExist : ErrorEntity() {
        override fun equals(other: Any?): Boolean = other is UserNoExist
        override fun hashCode(): Int = 1482811045
        override fun toString(): String = "UserNoExist"
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }

        @JvmField
        val CREATOR = object : Parcelable.Creator<UserNoExist> {
            override fun createFromParcel(parcel: Parcel): UserNoExist {
                // Skips the placeholder, then returns UserNoExist itself.
                parcel.readInt()
                return UserNoExist
            }

            override fun newArray(size: Int): Array<UserNoExist?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Birthday14 : ErrorEntity() {
        override fun equals(other: Any?): Boolean = other is Birthday14
        /**
         * A fixed hash that agrees with the type-based equals above.
         */
        override fun hashCode(): Int = 193709798
        override fun toString(): String = "Birthday14"
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Birthday14> {
            override fun createFromParcel(parcel: Parcel): Birthday14 {
                // Keeps Parcel reads aligned by consuming the one int written for this object.
                parcel.readInt()
                return Birthday14
            }

            override fun newArray(size: Int): Array<Birthday14?> {
                return arrayOfNulls(size)
            }
        }
    }

    object NotRegisterByRS : ErrorEntity() {
        override fun equals(other: Any?): Boolean = other is NotRegisterByRS
        override fun hashCode(): Int = -1215018296
        override fun toString(): String = "NotRegisterByRS"
        override fun describeContents(): Int = 0
        /**
         * Writes the same single placeholder int as every other singleton subtype.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }

        @JvmField
        val CREATOR = object : Parcelable.Creator<NotRegisterByRS> {
            override fun createFromParcel(parcel: Parcel): NotRegisterByRS {
                // Reads back the placeholder so the next value in the Parcel starts at the right
                // position.
                parcel.readInt()
                // Returning the singleton preserves identity for any `when` or `===` check on the
                // receiving side.
                return NotRegisterByRS
            }

            override fun newArray(size: Int): Array<NotRegisterByRS?> {
                return arrayOfNulls(size)
            }
        }
    }
}
