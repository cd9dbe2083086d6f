/*
 * Holds one bulletin's audio metadata, parsed from JSON under the keys named in each
 * @SerializedName, plus playback flags and advertising fields, and flattens it into an Android
 * Parcel so it can move between components. writeToParcel and CREATOR.createFromParcel mirror each
 * other field by field, so the order of writes must match the order of constructor arguments read
 * back. Any field added or moved must change both in step.
 */
package com.nordetor.ser.presentation.entities.bulletin

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.nordetor.serdata.entities.ads.AdvertisementSizeEntity

@Keep
data class BulletinEntity(
    @SerializedName("audioId") var audioId: String = "",
    @SerializedName("radioStationId") var radioStationId: String = "",
    @SerializedName("title") var title: String = "",
    @SerializedName("publicationDate") var publicationDate: String = "",
    @SerializedName("duration") var duration: Long = -1,
    @SerializedName("image") var image: String = "",
    @SerializedName("url") var url: String = "",
    @SerializedName("urlTfp") var urlTfp: String = "",
    @SerializedName("type") var type: String = "",
    @SerializedName("stationId") var stationId: String = "",
    @SerializedName("tagRadioStationName") var tagRadioStationName: String = "",
    @SerializedName("tagProgramName") var tagProgramName: String = "",
    @SerializedName("tagSectionName") var tagSectionName: String = "",
    var isPlaying: Boolean = false,
    var isLoading: Boolean = false,
    val adUnit: String = "",
    val adType: String = "",
    val size: List<AdvertisementSizeEntity> = emptyList(),
    val pbskey: String = "",
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeString(audioId)
                writeString(radioStationId)
                writeString(title)
                writeString(publicationDate)
                writeLong(duration)
                writeString(image)
                writeString(url)
                writeString(urlTfp)
                writeString(type)
                writeString(stationId)
                writeString(tagRadioStationName)
                writeString(tagProgramName)
                writeString(tagSectionName)
                // Parcel is given the booleans as ints, 1 for true and 0 for false, and
                // createFromParcel turns them back with != 0.
                writeInt(if (isPlaying) 1 else 0)
                writeInt(if (isLoading) 1 else 0)
                writeString(adUnit)
                writeString(adType)
                // Element count first, then each size entry
                writeInt(size.size)
                // writeParcelable records each element's class name ahead of its data, which is
                // why reading needs a class loader.
                size.forEach { ad ->
                    writeParcelable(ad, flags)
                }
                // pbskey comes after the size list, so the reader must consume exactly the written
                // count before reading it.
                writeString(pbskey)
            }
    }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * A companion object named CREATOR compiles to the static CREATOR field that Android looks
         * up to rebuild Parcelables.
         */
        companion object CREATOR : Parcelable.Creator<BulletinEntity> {
            override fun createFromParcel(parcel: Parcel): BulletinEntity {
                // Arguments are positional and follow the write order; each readString()!! throws
                // if a null string was written.
                return BulletinEntity(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt().let { count ->
                        val list = ArrayList<AdvertisementSizeEntity?>(count)
                        // A written count of 2, for example, reads two size entries before moving
                        // on to pbskey.
                        for (i in 0 until count) {
                            list.add(parcel.readParcelable<AdvertisementSizeEntity>(BulletinEntity::class.java.classLoader))
                        }
                        // The cast assumes no null entries were read back.
                        @Suppress("UNCHECKED_CAST")
                        list as List<AdvertisementSizeEntity>
                    },
                    parcel.readString()!!,
                )
            }

            /**
             * Returns an array of nulls that the Parcel machinery fills afterwards.
             */
            override fun newArray(size: Int): Array<BulletinEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
