/*
 * Parcelable latitude/longitude pair kept as strings, with value equality over both fields.
 * writeToParcel and LocationCreator must handle the fields in the same order, latitude then
 * longitude, because the parcel is read back positionally.
 */
package com.nordetor.ser.managerlocation

import android.os.Parcel
import android.os.Parcelable

class LocationEntity(val latitude: String,
                     val longitude: String) : Parcelable {
    override fun toString(): String {
        return "LocationEntity(latitude=$latitude, longitude=$longitude)"
    }

    /**
     * Two instances are equal only when both strings match exactly, so "1.0" and "1.00" count as
     * different locations.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationEntity) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        return true
    }

    /**
     * Combines the two string hashes with the usual 31 multiplier, matching equals so equal
     * entities hash alike.
     */
    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(latitude)
        dest.writeString(longitude)
    }

    class LocationCreator : Parcelable.Creator<LocationEntity> {
        /**
         * Reads in the same order writeToParcel wrote; a null string in the parcel throws here
         * because of the non-null assertions.
         */
        override fun createFromParcel(parcel: Parcel) =
                LocationEntity(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<LocationEntity>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationEntity> = LocationCreator()
    }
}
