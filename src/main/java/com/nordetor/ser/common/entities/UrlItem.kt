/*
 * Pairs a URL with an optional TypeUrl, read from the JSON keys "type_url" and "url". When
 * parceled, it writes a presence flag for the nullable type and then the URL string, and reads
 * them back in that order.
 */
package com.nordetor.ser.common.entities

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class UrlItem(
    @SerializedName("type_url")
    val typeUrl: TypeUrl?,
    @SerializedName("url")
    val url: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The 0/1 flag lets createFromParcel decide whether a TypeUrl follows before it reads the
        // URL string, so a null typeUrl stays null.
        if (typeUrl == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            typeUrl.writeToParcel(dest, flags)
        }
        dest.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<UrlItem> {
        override fun createFromParcel(parcel: Parcel): UrlItem {
            return UrlItem(
                if (parcel.readInt() == 0) null else TypeUrl.createFromParcel(parcel),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<UrlItem?> {
            return arrayOfNulls(size)
        }
    }
}
