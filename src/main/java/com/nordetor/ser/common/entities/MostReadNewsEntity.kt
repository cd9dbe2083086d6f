/*
 * Holds one most-read news item, filled from JSON keys through Gson's SerializedName and passed
 * between components as a Parcelable. writeToParcel lays out four strings, an int for leading,
 * then three strings, and createFromParcel in ReadNewsParcelCreator reads them back in that same
 * order. All of its state is in constructor properties, so equality and copy cover every field.
 */
package com.nordetor.ser.common.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import annotations.AudioLongClickListener

@Keep
@AudioLongClickListener
data class MostReadNewsEntity(
    @SerializedName("newsId") val newsId: String = "",
    @SerializedName("titleFront") val titleFront: String = "",
    @SerializedName("link") val link: String = "",
    @SerializedName("section") val section: String = "",
    @SerializedName("leading") val leading: Boolean = false,
    @SerializedName("frontPhoto") val frontPhoto: String = "",
    @SerializedName("author") val author: String = "",
    @SerializedName("date") val date: String = ""
) : Parcelable {

    class ReadNewsParcelCreator : Parcelable.Creator<MostReadNewsEntity> {

        /**
         * Reads in write order; leading comes back from an int, so any nonzero value, not only 1,
         * becomes true.
         */
        override fun createFromParcel(parcel: Parcel): MostReadNewsEntity {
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
        // leading is written as 1 or 0 so the reader can rebuild it with a nonzero test.
        dest.writeInt(if (leading) 1 else 0)
        dest.writeString(frontPhoto)
        dest.writeString(author)
        dest.writeString(date)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Parcelable framework
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MostReadNewsEntity> = ReadNewsParcelCreator()
    }
}
