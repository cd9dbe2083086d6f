/*
 * Holds one program, parsed from JSON by Gson and passed between Android components as a
 * Parcelable. writeToParcel writes the fields as a fixed sequence of strings, a count and nested
 * parcelables. CREATOR.createFromParcel reads the same sequence back, so both must change together
 * whenever a field is added, removed or reordered.
 */
package com.nordetor.ser.common.entities

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.nordetor.serdata.entities.ads.AdvertisementSizeEntity

@Keep
data class ProgramEntity(
    @SerializedName("id") val programId: String = "",
    @SerializedName("normalizedId") val normalizedId: String = "",
    @SerializedName("priority") val priority: String = "",
    @SerializedName("name") val programName: String = "",
    @SerializedName("radioStationId") val radioStationId: String = "",
    @SerializedName("normalizedName") val normalizedName: String = "",
    @SerializedName("presenter") val programPresenter: String = "",
    @SerializedName("imageUrl") val programImage: String = "",
    @SerializedName("type") val type: String? = "",
    @SerializedName("podcastImage") val podcastImage: String = "",
    val podcastId: String = "",
    val adUnit: String? = "",
    val adType: String = "",
    val size: List<AdvertisementSizeEntity> = emptyList(),
    val pbskey: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(programId)
            writeString(normalizedId)
            writeString(priority)
            writeString(programName)
            writeString(radioStationId)
            writeString(normalizedName)
            writeString(programPresenter)
            writeString(programImage)
            // type and adUnit are nullable, so null may be written here and is passed back through
            // by the reader unchecked.
            writeString(type)
            writeString(podcastImage)
            writeString(podcastId)
            writeString(adUnit)
            writeString(adType)
            // Element count first, then each element
            writeInt(size.size)
            for (item in size) {
                // writeParcelable stores each element's class name before its contents; with two
                // sizes the parcel holds 13 strings, the int 2, two parcelables, then pbskey.
                writeParcelable(item, flags)
            }
            // pbskey follows the list, so the reader must consume exactly count elements first or
            // this value is read from the wrong position.
            writeString(pbskey)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Parcelable framework looks up a static field named CREATOR to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<ProgramEntity> {
        override fun createFromParcel(parcel: Parcel): ProgramEntity {
            // A Parcel has no field names, so a read order that differs from writeToParcel gives
            // shifted values rather than an error.
            val programId = parcel.readString()
            val normalizedId = parcel.readString()
            val priority = parcel.readString()
            val programName = parcel.readString()
            val radioStationId = parcel.readString()
            val normalizedName = parcel.readString()
            val programPresenter = parcel.readString()
            val programImage = parcel.readString()
            val type = parcel.readString()
            val podcastImage = parcel.readString()
            val podcastId = parcel.readString()
            val adUnit = parcel.readString()
            val adType = parcel.readString()
            val count = parcel.readInt()
            val size = ArrayList<AdvertisementSizeEntity>(count)
            var i = 0
            while (i != count) {
                // The class loader resolves the element class recorded by writeParcelable; !!
                // throws if a null element comes back.
                size.add(parcel.readParcelable<AdvertisementSizeEntity>(ProgramEntity::class.java.classLoader)!!)
                i++
            }
            val pbskey = parcel.readString()
            // Every field except type and adUnit is non-null, so a null string read for any of
            // them throws NullPointerException here.
            return ProgramEntity(
                programId = programId!!,
                normalizedId = normalizedId!!,
                priority = priority!!,
                programName = programName!!,
                radioStationId = radioStationId!!,
                normalizedName = normalizedName!!,
                programPresenter = programPresenter!!,
                programImage = programImage!!,
                type = type,
                podcastImage = podcastImage!!,
                podcastId = podcastId!!,
                adUnit = adUnit,
                adType = adType!!,
                size = size,
                pbskey = pbskey!!
            )
        }

        override fun newArray(size: Int): Array<ProgramEntity?> {
            return arrayOfNulls(size)
        }
    }
}
