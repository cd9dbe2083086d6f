/*
 * Holds an audio track's plain URL and TFP URL, both empty by default, and picks which one to
 * download. It carries both through an Android Parcel as two strings in a fixed order.
 */
package com.nordetor.serdata.entities.audio

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AudioUrlEntity(
    @SerializedName("audioUrl") val audioUrl: String = "",
    @SerializedName("tfpUrl") val tfpUrl: String = ""
) : Parcelable {
    // Uses the TFP URL when present, otherwise the plain audio URL.
    val downloadUrl get() = tfpUrl.takeIf { it.isNotEmpty() } ?: audioUrl

    override fun toString(): String {
        return "AudioUrlEntity(" +
                "audioUrl=$audioUrl, " +
                "tfpUrl=$tfpUrl)"
    }

    companion object CREATOR : Parcelable.Creator<AudioUrlEntity> {
        override fun createFromParcel(parcel: Parcel): AudioUrlEntity {
            // Reads must follow the write order of writeToParcel, audioUrl then tfpUrl. The !!
            // throws if a null string comes back from the parcel.
            return AudioUrlEntity(
                audioUrl = parcel.readString()!!,
                tfpUrl = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AudioUrlEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // Both properties are non-null Strings, so a null is never written here.
        writeString(audioUrl)
        writeString(tfpUrl)
    }
}
