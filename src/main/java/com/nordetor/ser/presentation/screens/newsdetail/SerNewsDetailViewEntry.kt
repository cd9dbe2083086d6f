/*
 * Describes how the news detail screen is entered. NewsId opens an item by id together with the
 * selected section and station, and Deeplink opens one from an id alone. Both are Parcelable so
 * they can travel as screen arguments, and each CREATOR reads fields in the order its
 * writeToParcel wrote them.
 */
package com.nordetor.ser.presentation.screens.newsdetail

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.nordetor.ser.common.entities.NewsSectionEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity

@Keep
sealed class SerNewsDetailViewEntry : Parcelable {
    /**
     * Defaults let a caller pass only an id, and all three fields are read-only.
     */
    data class NewsId(
        val id: String = "",
        val sectionTab: NewsSectionEntity = NewsSectionEntity("", "Portada", "", true),
        val stationTab: RadioStationEntity = RadioStationEntity(
            "013000",
            "Sample Radio",
            "",
            "caracol",
            true
        )
    ) : SerNewsDetailViewEntry() {
        /**
         * The order is id, section, station. The section is written raw while the station uses
         * writeParcelable, which adds its class name, so createFromParcel must read them the same
         * two ways in the same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(id)
                sectionTab.writeToParcel(parcel, flags)
                writeParcelable(stationTab, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NewsId> =
                object : Parcelable.Creator<NewsId> {
                    // The station is read with this class's class loader, and the !! on both the
                    // id and the station throws if either comes back null.
                    override fun createFromParcel(parcel: Parcel): NewsId {
                        return this@Companion.run {
                            NewsId(
                                parcel.readString()!!,
                                NewsSectionEntity.CREATOR.createFromParcel(parcel),
                                parcel.readParcelable(NewsId::class.java.classLoader)!!
                            )
                        }
                    }

                    override fun newArray(size: Int): Array<NewsId?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Carries only the id, so its parcel holds that one string and nothing else.
     */
    data class Deeplink(val id: String = "") : SerNewsDetailViewEntry() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(id)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Deeplink> =
                object : Parcelable.Creator<Deeplink> {
                    override fun createFromParcel(parcel: Parcel): Deeplink {
                        return this@Companion.run {
                            Deeplink(
                                parcel.readString()!!
                            )
                        }
                    }

                    override fun newArray(size: Int): Array<Deeplink?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }
}
