/*
 * Holds one bulletin audio item that Gson fills from the JSON keys named in @SerializedName, along
 * with playback flags and ad fields that have no JSON key annotation, and makes it a Parcelable so
 * Android can pass it between components. writeToParcel and the Parcel constructor must keep the
 * same field order, because a Parcel stores no field names. The ad size list travels as a count
 * followed by one record per element. equals and hashCode cover all nineteen properties, including
 * isPlaying and isLoading, so a change in playback state changes equality.
 */
package com.nordetor.serdata.entities.bulletin

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import android.os.Parcel
import android.os.Parcelable
import com.nordetor.serdata.entities.ads.AdvertisementSizeEntity

/**
 * Stops R8/ProGuard shrinking from removing or renaming the class and its members.
 */
@Keep
data class BulletinEntity(
    @SerializedName("audioId")
    var audioId: String = "",
    @SerializedName("radioStationId")
    var radioStationId: String = "",
    @SerializedName("title")
    var title: String = "",
    @SerializedName("publicationDate")
    var publicationDate: String = "",
    @SerializedName("duration")
    var duration: Long = -1,
    @SerializedName("image")
    var image: String = "",
    @SerializedName("url")
    var url: String = "",
    @SerializedName("urlTfp")
    var urlTfp: String = "",
    @SerializedName("type")
    var type: String = "",
    @SerializedName("stationId")
    var stationId: String = "",
    @SerializedName("tagRadioStationName")
    var tagRadioStationName: String = "",
    @SerializedName("tagProgramName")
    var tagProgramName: String = "",
    @SerializedName("tagSectionName")
    var tagSectionName: String = "",

    var isPlaying: Boolean = false,
    var isLoading: Boolean = false,

    val adUnit: String = "",
    val adType: String = "",

    val size: List<AdvertisementSizeEntity> = listOf(),
    val pbskey: String = ""

) : Parcelable {
    /**
     * Reads values back in the exact order writeToParcel writes them, so a field added to one must
     * go at the same position in the other, or every later read is shifted. Each string read is
     * asserted non-null, which holds for parcels written by writeToParcel because every string
     * property is non-nullable.
     */
    constructor(parcel: Parcel) : this(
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
        mutableListOf<AdvertisementSizeEntity>().apply {
            // Reads the count written first, then builds that many entries; for example, a stored
            // 2 makes two createFromParcel calls, each consuming one AdvertisementSizeEntity
            // record, and an empty list round-trips as 0 with no records.
            repeat(parcel.readInt()) {
                add(AdvertisementSizeEntity.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(audioId)
        parcel.writeString(radioStationId)
        parcel.writeString(title)
        parcel.writeString(publicationDate)
        parcel.writeLong(duration)
        parcel.writeString(image)
        parcel.writeString(url)
        parcel.writeString(urlTfp)
        parcel.writeString(type)
        parcel.writeString(stationId)
        parcel.writeString(tagRadioStationName)
        parcel.writeString(tagProgramName)
        parcel.writeString(tagSectionName)
        // Booleans are stored as 1 or 0 and restored with != 0, so any nonzero int read back
        // becomes true.
        parcel.writeInt(if (isPlaying) 1 else 0)
        parcel.writeInt(if (isLoading) 1 else 0)
        parcel.writeString(adUnit)
        parcel.writeString(adType)
        // Element count first, so the reader knows how many entries follow
        parcel.writeInt(size.size)
        // Each element writes its own fields, and reading relies on
        // AdvertisementSizeEntity.CREATOR consuming exactly what this call wrote.
        size.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(pbskey)
    }

    /**
     * Compares every property, UI flags included, so a copy with isPlaying flipped is not equal to
     * the original; the size lists are compared element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BulletinEntity) return false

        if (audioId != other.audioId) return false
        if (radioStationId != other.radioStationId) return false
        if (title != other.title) return false
        if (publicationDate != other.publicationDate) return false
        if (duration != other.duration) return false
        if (image != other.image) return false
        if (url != other.url) return false
        if (urlTfp != other.urlTfp) return false
        if (type != other.type) return false
        if (stationId != other.stationId) return false
        if (tagRadioStationName != other.tagRadioStationName) return false
        if (tagProgramName != other.tagProgramName) return false
        if (tagSectionName != other.tagSectionName) return false
        if (isPlaying != other.isPlaying) return false
        if (isLoading != other.isLoading) return false
        if (adUnit != other.adUnit) return false
        if (adType != other.adType) return false
        if (size != other.size) return false
        if (pbskey != other.pbskey) return false

        return true
    }

    /**
     * Folds each property hash with multiplier 31 in the same order that equals checks them, so
     * equal objects get equal hashes. The hash includes mutable var fields, so changing isPlaying
     * on an instance held in a HashSet changes its hash.
     */
    override fun hashCode(): Int {
        var result = audioId.hashCode()
        result = 31 * result + radioStationId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + publicationDate.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + urlTfp.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + stationId.hashCode()
        result = 31 * result + tagRadioStationName.hashCode()
        result = 31 * result + tagProgramName.hashCode()
        result = 31 * result + tagSectionName.hashCode()
        result = 31 * result + isPlaying.hashCode()
        result = 31 * result + isLoading.hashCode()
        result = 31 * result + adUnit.hashCode()
        result = 31 * result + adType.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + pbskey.hashCode()
        return result
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<BulletinEntity> {
        override fun createFromParcel(parcel: Parcel): BulletinEntity {
            return BulletinEntity(parcel)
        }

        /**
         * Returns an array of nulls that the framework fills when it unparcels arrays of this
         * type.
         */
        override fun newArray(size: Int): Array<BulletinEntity?> {
            return arrayOfNulls(size)
        }
    }

}
