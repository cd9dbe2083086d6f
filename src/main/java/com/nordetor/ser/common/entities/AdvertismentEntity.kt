/*
 * Holds advertisement settings as a Parcelable so they can be passed between Android components.
 * writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads them back
 * in exactly that order. Each size list is written as a count followed by that many parcelables.
 * Both methods must change together, because reordering one shifts every later read.
 */
package com.nordetor.ser.common.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.nordetor.serdata.entities.ads.AdvertisementSizeEntity

/**
 * Entity that contains Advertisement information
 */
@Keep
data class AdvertismentEntity (

        var android: String = "",

        var ios: String = "",

        var position: Int = -1,

        var type: String = "",

        var pbskey: String = "",

        var size: List<AdvertisementSizeEntity> = emptyList(),

        var stickySize: List<AdvertisementSizeEntity> = emptyList(),

        var defaultAdunit: String? = null

) : Parcelable {
    companion object CREATOR : Parcelable.Creator<AdvertismentEntity> {
        override fun createFromParcel(parcel: Parcel): AdvertismentEntity = parcel.run {
            // The !! reads hold because writeToParcel writes these four values from non-null
            // properties; a parcel carrying null here would throw.
            AdvertismentEntity(
                    readString()!!, // android
                    readString()!!, // ios
                    readInt(), // position
                    readString()!!, // type
                    readString()!!, // pbskey
                    ArrayList<AdvertisementSizeEntity>().apply {
                        // The count written before the list drives the loop: for example, 2 reads
                        // two parcelables. A null result is skipped, so the list can come back
                        // shorter.
                        repeat(readInt()) {
                            readParcelable<AdvertisementSizeEntity>(AdvertismentEntity::class.java.classLoader)?.let { add(it) }
                        }
                    }, // size
                    ArrayList<AdvertisementSizeEntity>().apply {
                        // Uses the same count-then-items layout as size, read after it.
                        repeat(readInt()) { readParcelable<AdvertisementSizeEntity>(AdvertismentEntity::class.java.classLoader)?.let { add(it) } }
                    }, // stickySize
                    readString() // defaultAdunit
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<AdvertismentEntity>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(android)
        writeString(ios)
        writeInt(position)
        writeString(type)
        writeString(pbskey)
        writeInt(size.size)
        size.forEach { writeParcelable(it, flags) }
        writeInt(stickySize.size)
        stickySize.forEach { writeParcelable(it, flags) }
        writeString(defaultAdunit)
    }
}
