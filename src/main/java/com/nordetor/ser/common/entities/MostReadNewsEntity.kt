package com.nordetor.ser.common.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonFieldName
import annotations.AudioLongClickListener

@Keep
@AudioLongClickListener
data class MostReadNewsEntity(
    @JsonFieldName("newsId") val newsId: String = "",
    @JsonFieldName("titleFront") val titleFront: String = "",
    @JsonFieldName("link") val link: String = "",
    @JsonFieldName("section") val section: String = "",
    @JsonFieldName("leading") val leading: Boolean = false,
    @JsonFieldName("frontPhoto") val frontPhoto: String = "",
    @JsonFieldName("author") val author: String = "",
    @JsonFieldName("date") val date: String = ""
) : Parcelable {

    class ReadNewsParcelCreator : Parcelable.Creator<MostReadNewsEntity> {

        override fun createFromParcel(parcel: Parcel): MostReadNewsEntity {
            // Field order here must mirror writeToParcel. leading comes back from an int, and any
            // non-zero value means true.
            return MostReadNewsEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MostReadNewsEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(newsId)
        dest.writeString(titleFront)
        dest.writeString(link)
        dest.writeString(section)
        // The Boolean is stored as 1 or 0 to match the int read in createFromParcel.
        dest.writeInt(if (leading) 1 else 0)
        dest.writeString(frontPhoto)
        dest.writeString(author)
        dest.writeString(date)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MostReadNewsEntity> = ReadNewsParcelCreator()
    }
}
