/*
 * Groups alert options under a named section and makes the group Parcelable. The option list is
 * flattened into a count followed by each OptionAlertEntity written in place. The creator reads
 * the count first, then reads that many options through OptionAlertEntity.CREATOR, in the same
 * order they were written.
 */
package com.nordetor.ser.common.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SectionAlertEntity (
    val id: String,
    val name: String,
    var listOptions: List<OptionAlertEntity>
) : Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SectionAlertEntity> = SectionAlertEntityCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
        writeString(id)
        writeString(name)
        // Option count first, then each option without a null marker
        writeInt(listOptions.size)
        // Each option writes straight into the same parcel, so the bytes for each option follow
        // the layout set by OptionAlertEntity.
        listOptions.forEach { it.writeToParcel(this , flags) }
    }

    class SectionAlertEntityCreator : Parcelable.Creator<SectionAlertEntity> {
        override fun createFromParcel(parcel: Parcel): SectionAlertEntity {
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            val size = parcel.readInt()
            // For example, a size of 3 preallocates room for three options and the loop reads
            // three, while a size of 0 gives an empty list.
            val options = ArrayList<OptionAlertEntity>(size)
            for (i in 0 until size) {
                options.add(OptionAlertEntity.CREATOR.createFromParcel(parcel))
            }
            return SectionAlertEntity(
                id =id,
                name = name,
                listOptions = options
            )
        }

        override fun newArray(size: Int): Array<SectionAlertEntity?> {
            return arrayOfNulls(size)
        }

    }
}
