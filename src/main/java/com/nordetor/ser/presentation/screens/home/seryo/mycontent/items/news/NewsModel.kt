/*
 * Carries a news item's image url, summary, author and date across a Parcel: writeToParcel writes
 * the four strings in a fixed order, and CREATOR rebuilds the model by reading them back in that
 * same order.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.news

import android.os.Parcel
import android.os.Parcelable

data class NewsModel(
    val urlImage: String,
    val summary: String,
    val author: String,
    val date: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewsModel> {
            override fun createFromParcel(parcel: Parcel): NewsModel = with(parcel) {
                // Reads must follow the write order exactly; a null string read back fails its
                // non-null assertion with a NullPointerException.
                NewsModel(
                    urlImage = readString()!!,
                    summary = readString()!!,
                    author = readString()!!,
                    date = readString()!!
                )
            }

            override fun newArray(size: Int): Array<NewsModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(urlImage)
            writeString(summary)
            writeString(author)
            writeString(date)
        }
    }
}
