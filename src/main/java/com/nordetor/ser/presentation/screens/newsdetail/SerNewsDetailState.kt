/*
 * Defines the states of the news detail screen. Each state writes itself into a Parcel and is
 * rebuilt from one by its own CREATOR. NewsDetail carries a list of NewsDetailEntity together with
 * the selected section, the selected station and advertising data. PlayState and PauseState each
 * carry an audio string with a playing flag, and NewsDetailEmptyState carries a single show flag.
 * Every createFromParcel reads fields in exactly the order its writeToParcel wrote them, so
 * adding, removing or reordering a field means changing both methods together.
 */
package com.nordetor.ser.presentation.screens.newsdetail

import android.os.Parcel
import android.os.Parcelable
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.NewsDetailEntity
import com.nordetor.ser.common.entities.NewsSectionEntity
import com.nordetor.ser.presentation.SERState
import com.nordetor.serdata.entities.radioStation.RadioStationEntity

sealed class SerNewsDetailState : SERState() {
    /**
     * sectionTab and stationTab are var, so they can be replaced on an existing instance, while
     * detail and advertismentEntity stay fixed once built.
     */
    data class NewsDetail(
        val detail: List<NewsDetailEntity> = emptyList(),
        var sectionTab: NewsSectionEntity = NewsSectionEntity("", "Portada", "", true),
        var stationTab: RadioStationEntity = RadioStationEntity(
            "013000",
            "Example Radio",
            "",
            "cadena_ser",
            true
        ),
        val advertismentEntity: AdvertismentEntity = AdvertismentEntity()
    ) : SerNewsDetailState() {
        /**
         * The layout is: the entry count, each entry, the section, the station, then the
         * advertising data. For example, with two entries the parcel starts with 2, followed by
         * both entries back to back.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeInt(detail.size)
                detail.forEach {
                    it.writeToParcel(this, flags)
                }
                // The section is written raw, with no class header, while the station goes through
                // writeParcelable, which puts its class name first. The reader must mirror each
                // style, or every field after the mismatch is decoded wrongly.
                sectionTab.writeToParcel(this, flags)
                writeParcelable(stationTab, flags)
                advertismentEntity.writeToParcel(this, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NewsDetail> =
                object : Parcelable.Creator<NewsDetail> {
                    // Reads the count first and then that many entries, so a count of 0 gives an
                    // empty list and moves straight on to the section.
                    override fun createFromParcel(parcel: Parcel): NewsDetail {
                        return this@Companion.run {
                            // The list is written as its size followed by each entry.
                            val size = parcel.readInt()
                            val detail = ArrayList<NewsDetailEntity>(size)
                            repeat(size) {
                                detail.add(NewsDetailEntity.CREATOR.createFromParcel(parcel))
                            }
                            // Arguments follow the write order. The station is resolved with this
                            // class's class loader, and the !! turns a null station into a
                            // NullPointerException.
                            NewsDetail(
                                detail,
                                NewsSectionEntity.CREATOR.createFromParcel(parcel),
                                parcel.readParcelable(NewsDetail::class.java.classLoader)!!,
                                AdvertismentEntity.CREATOR.createFromParcel(parcel)
                            )
                        }
                    }

                    override fun newArray(size: Int): Array<NewsDetail?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * The parcel holds the audio string, then the flag as an int.
     */
    data class PlayState(val audio: String, val isPlaying: Boolean) : SerNewsDetailState() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(audio)
                // The flag is stored as 1 or 0 and read back as true for any nonzero value.
                writeInt(if (isPlaying) 1 else 0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PlayState> =
                object : Parcelable.Creator<PlayState> {
                    override fun createFromParcel(parcel: Parcel): PlayState {
                        return this@Companion.run {
                            // The !! throws if a null audio string is read back.
                            PlayState(
                                parcel.readString()!!,
                                parcel.readInt() != 0
                            )
                        }
                    }

                    override fun newArray(size: Int): Array<PlayState?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Writes and reads exactly like PlayState; the two differ only in their type.
     */
    data class PauseState(val audio: String, val isPlaying: Boolean) : SerNewsDetailState() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(audio)
                writeInt(if (isPlaying) 1 else 0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PauseState> =
                object : Parcelable.Creator<PauseState> {
                    override fun createFromParcel(parcel: Parcel): PauseState {
                        return this@Companion.run {
                            PauseState(
                                parcel.readString()!!,
                                parcel.readInt() != 0
                            )
                        }
                    }

                    override fun newArray(size: Int): Array<PauseState?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Holds one flag, written as 1 or 0 and read as true when nonzero.
     */
    data class NewsDetailEmptyState(val show: Boolean) : SerNewsDetailState() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeInt(if (show) 1 else 0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NewsDetailEmptyState> =
                object : Parcelable.Creator<NewsDetailEmptyState> {
                    override fun createFromParcel(parcel: Parcel): NewsDetailEmptyState {
                        return this@Companion.run {
                            NewsDetailEmptyState(
                                parcel.readInt() != 0
                            )
                        }
                    }

                    override fun newArray(size: Int): Array<NewsDetailEmptyState?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }
}
