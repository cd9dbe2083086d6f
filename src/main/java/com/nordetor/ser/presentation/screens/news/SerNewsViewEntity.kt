package com.nordetor.ser.presentation.screens.news

import android.os.Parcel
import android.os.Parcelable
import com.nordetor.ser.common.entities.MostListenedNewsEntity
import com.nordetor.ser.common.entities.MostReadNewsEntity
import com.nordetor.ser.common.entities.NewsCoverEntity

/**
 * One row of the news feed: a cover (news, or an ad carried as a cover of type "advertisment"),
 * the most listened audios row or the most read news row. Parcelled as a tag and its data.
 */
sealed class SerNewsViewEntity : Parcelable {
    data class Cover(val data: NewsCoverEntity) : SerNewsViewEntity()
    data class MostListened(val data: List<MostListenedNewsEntity>) : SerNewsViewEntity()
    data class MostRead(val data: List<MostReadNewsEntity>) : SerNewsViewEntity()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        when (this) {
            is Cover -> {
                parcel.writeInt(0)
                parcel.writeParcelable(data, flags)
            }
            is MostListened -> {
                parcel.writeInt(1)
                parcel.writeList(data)
            }
            is MostRead -> {
                parcel.writeInt(2)
                parcel.writeList(data)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SerNewsViewEntity> {
        private val loader get() = SerNewsViewEntity::class.java.classLoader

        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        override fun createFromParcel(parcel: Parcel): SerNewsViewEntity = when (parcel.readInt()) {
            0 -> Cover(parcel.readParcelable<NewsCoverEntity>(loader) ?: NewsCoverEntity())
            1 -> MostListened(parcel.readArrayList(loader).orEmpty() as List<MostListenedNewsEntity>)
            else -> MostRead(parcel.readArrayList(loader).orEmpty() as List<MostReadNewsEntity>)
        }

        override fun newArray(size: Int): Array<SerNewsViewEntity?> = arrayOfNulls(size)
    }
}
