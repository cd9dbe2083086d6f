/*
 * Holds an embedded social item's provider URL and HTML, read from the "provider_url" and "html"
 * keys, and parcels them as two strings.
 */
package com.nordetor.ser.common.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import annotations.JsonClass
import com.google.gson.annotations.SerializedName

@JsonClass
@Keep
data class NewsDetailSocialEntity(
    @field:SerializedName("provider_url") val baseUrl: String? = "",
    @field:SerializedName("html") val data : String? = "",
    ) : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(baseUrl)
        parcel.writeString(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewsDetailSocialEntity> {
        override fun createFromParcel(parcel: Parcel): NewsDetailSocialEntity {
            // Kotlin evaluates arguments left to right, so the first read fills baseUrl and the
            // second fills data, matching the write order; a null that was written comes back as
            // null, not as the "" default.
            return NewsDetailSocialEntity(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<NewsDetailSocialEntity?> {
            return arrayOfNulls(size)
        }
    }
}
