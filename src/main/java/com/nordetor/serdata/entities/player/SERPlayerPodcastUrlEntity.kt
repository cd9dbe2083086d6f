/*
 * Holds a podcast address, a local path and string parameters, and passes them between Android
 * components as a Parcelable. writeToParcel lays out url, then localUrl, then the map as an entry
 * count followed by key/value pairs. The parcel constructor reads them back in that order.
 */
package com.nordetor.serdata.entities.player

import android.os.Parcel
import android.os.Parcelable

data class SERPlayerPodcastUrlEntity(
    val url: String = "",
    var localUrl: String = "",
    var params: HashMap<String, String> = HashMap()
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        HashMap<String, String>().apply {
            // The count says how many pairs follow; for example, a count of 2 reads k1, v1, k2,
            // v2. Iteration order does not matter, because each entry is re-inserted by its key.
            repeat(parcel.readInt()) {
                put(parcel.readString()!!, parcel.readString()!!)
            }
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(localUrl)
        dest.writeInt(params.size)
        params.forEach {
            dest.writeString(it.key)
            dest.writeString(it.value)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SERPlayerPodcastUrlEntity> {
            override fun createFromParcel(parcel: Parcel): SERPlayerPodcastUrlEntity {
                return SERPlayerPodcastUrlEntity(parcel)
            }

            override fun newArray(size: Int): Array<SERPlayerPodcastUrlEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
