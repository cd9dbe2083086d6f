/*
 * Navigation argument for the web view screen: a sealed Parcelable type whose single subclass,
 * SerNewUrl, wraps the URL to open.
 */
package com.nordetor.ser.presentation.screens.newsdetail

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
sealed class SerNewsWebViewEntry : Parcelable {
    /**
     * The parcel holds only the URL string. The default is empty, and the !! in createFromParcel
     * throws if a null string is read back.
     */
    data class SerNewUrl(val url: String = "") : SerNewsWebViewEntry() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(url)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SerNewUrl> = object : Parcelable.Creator<SerNewUrl> {
                override fun createFromParcel(parcel: Parcel): SerNewUrl {
                    return this@Companion.run { SerNewUrl(parcel.readString()!!) }
                }

                override fun newArray(size: Int): Array<SerNewUrl?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
