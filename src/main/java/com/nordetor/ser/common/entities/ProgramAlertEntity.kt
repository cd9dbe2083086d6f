/*
 * Turns program data into alert entries and passes them through a Parcel together with their
 * options. The build overloads copy seven string fields and leave listOptions empty, so options
 * must be attached afterwards. writeToParcel writes the strings, then the option count, then each
 * option, and createFromParcel uses the count to rebuild the list.
 */
package com.nordetor.ser.common.entities

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ProgramAlertEntity(
    @SerializedName("id")
    val programId: String,
    @SerializedName("normalizedId")
    val normalizedId: String,
    @SerializedName("priority")
    val priority: String,
    @SerializedName("name")
    val programName: String,
    @SerializedName("radioStationId")
    val radioStationId: String,
    @SerializedName("presenter")
    val programPresenter: String,
    @SerializedName("imageUrl")
    val programImage: String,
    var listOptions: List<OptionAlertEntity> = emptyList()
) : Parcelable {

    companion object {

        /**
         * Uses the single-item overload for each element and keeps the input order. An empty input
         * gives an empty list.
         */
        fun build(d: List<ProgramEntity>): List<ProgramAlertEntity> {
            return arrayListOf<ProgramAlertEntity>().apply {
                d.forEach {
                    this.add(build(it))
                }
            }
        }

        fun build(d: ProgramEntity): ProgramAlertEntity {
            return ProgramAlertEntity(
                programId = d.programId,
                normalizedId = d.normalizedId,
                priority = d.priority,
                programName = d.programName,
                radioStationId = d.radioStationId,
                programPresenter = d.programPresenter,
                programImage = d.programImage
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ProgramAlertEntity> = object : Parcelable.Creator<ProgramAlertEntity> {
            override fun createFromParcel(parcel: Parcel): ProgramAlertEntity {
                return ProgramAlertEntity(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    MutableList(parcel.readInt()) {
                        // The count read just before sets how many options follow. For example, a
                        // count of 2 makes two calls here, each reading one name and one flag.
                        OptionAlertEntity.createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<ProgramAlertEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(programId)
        parcel.writeString(normalizedId)
        parcel.writeString(priority)
        parcel.writeString(programName)
        parcel.writeString(radioStationId)
        parcel.writeString(programPresenter)
        parcel.writeString(programImage)
        // The size is written first so the reader knows how many options to read. An empty list
        // writes 0 and no option data.
        parcel.writeInt(listOptions.size)
        listOptions.forEach {
            // Each option writes its fields inline into this same parcel, which matches the direct
            // createFromParcel calls on read.
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
