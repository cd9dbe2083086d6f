/*
 * Holds one track's metadata: text fields, a cover URL, a duration and two optional ids that
 * default to empty strings. It is carried across Android Parcels by hand. writeToParcel writes the
 * seven values in a fixed order, and the nested creator reads them back in exactly that order.
 * CREATOR is the hook the framework uses to rebuild the object.
 */
package com.nordetor.serdata.entities.player.metadata

import android.os.Parcel
import android.os.Parcelable

data class SERPlayerMetadataEntity(
    val title: String,
    val artist: String,
    val album: String,
    val coverUrl: String,
    val duration: Long,
    val sectionId: String = "",
    val programId: String = ""
) : Parcelable {
    class SERPlayerMetadataEntityCreator : Parcelable.Creator<SERPlayerMetadataEntity> {
        override fun createFromParcel(source: Parcel): SERPlayerMetadataEntity {
            // Each read must line up with the matching write in writeToParcel, since Parcel stores
            // no field names. Swapping two reads would silently mix fields or misread the long.
            // The !! throws NullPointerException if a null string comes back.
            return SERPlayerMetadataEntity(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readLong(),
                source.readString()!!,
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SERPlayerMetadataEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(title)
            writeString(artist)
            writeString(album)
            writeString(coverUrl)
            writeLong(duration)
            writeString(sectionId)
            writeString(programId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SERPlayerMetadataEntity> = SERPlayerMetadataEntityCreator()
    }
}
