/*
 * Sealed family of Parcelable player signal sources. Url holds a plain address. Mount holds a
 * mount name and a lowDelay number. Both may carry optional string parameters. Each subclass has
 * its own CREATOR and the sealed parent declares none, so the reader must know which concrete type
 * to rebuild. Parameters are written as a 0/1 presence flag, followed by an entry count and
 * key/value pairs only when the flag is 1.
 */
package com.nordetor.serdata.entities.player

import android.os.Parcel
import android.os.Parcelable

sealed class SERPlayerSignalEntity : Parcelable {
    /**
     * Parcel layout: url, then the flag, then the count and pairs when the flag is 1.
     */
    data class Url(
        val url: String,
        var params: HashMap<String, String>? = null
    ) : SERPlayerSignalEntity() {
        constructor(parcel: Parcel) : this(
            parcel.readString()!!
        ) {
            // A presence flag precedes the entry count and the key/value pairs
            if (parcel.readInt() == 0) {
                params = null
            } else {
                params = HashMap<String, String>()
                repeat(parcel.readInt()) {
                    params?.put(parcel.readString()!!, parcel.readString()!!)
                }
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
            // A null map writes only the 0 flag. An empty map writes 1 then 0, so it stays
            // distinct from null after a round trip.
            if (params == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(params!!.size)
                params!!.forEach {
                    dest.writeString(it.key)
                    dest.writeString(it.value)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Url> {
            override fun createFromParcel(parcel: Parcel): Url {
                return Url(parcel)
            }

            override fun newArray(size: Int): Array<Url?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Its layout adds lowDelay right after mount and before the parameter flag.
     */
    data class Mount(
        val mount: String,
        val lowDelay: Int = 0,
        var params: HashMap<String, String>? = null
    ) : SERPlayerSignalEntity() {
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt()
        ) {
            // params starts null from the primary constructor and is set here after lowDelay has
            // been read. This keeps the read order equal to the write order.
            if (parcel.readInt() == 0) {
                params = null
            } else {
                params = HashMap<String, String>()
                repeat(parcel.readInt()) {
                    params?.put(parcel.readString()!!, parcel.readString()!!)
                }
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mount)
            dest.writeInt(lowDelay)
            if (params == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(params!!.size)
                params!!.forEach {
                    dest.writeString(it.key)
                    dest.writeString(it.value)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Mount> {
            override fun createFromParcel(parcel: Parcel): Mount {
                return Mount(parcel)
            }

            override fun newArray(size: Int): Array<Mount?> {
                return arrayOfNulls(size)
            }
        }
    }
}
