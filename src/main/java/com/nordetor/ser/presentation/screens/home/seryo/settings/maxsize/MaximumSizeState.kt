/*
 * Defines the dialog's single screen state: the option list together with the index of the
 * preselected option. `DataLoaded` is parceled as a count, then each model, then `selectedPos`.
 * Each model restores without its `selected` value.
 */
package com.nordetor.ser.presentation.screens.home.seryo.settings.maxsize

import android.os.Parcel
import android.os.Parcelable
import com.nordetor.ser.presentation.SERState

sealed class MaximumSizeState : SERState() {

    /**
     * `selectedPos` is -1 when no option matched the current size.
     */
    data class DataLoaded(val data: List<MaximumSizeModel>, val selectedPos: Int) :
        MaximumSizeState(), Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The count goes first, so the reader knows how many models to read before the
            // trailing index.
            parcel.writeInt(data.size)
            for (model in data) {
                model.writeToParcel(parcel, flags)
            }
            parcel.writeInt(selectedPos)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<DataLoaded> {
            override fun createFromParcel(parcel: Parcel): DataLoaded {
                val size = parcel.readInt()
                val data = ArrayList<MaximumSizeModel>(size)
                for (i in 0 until size) {
                    // Each model consumes exactly its own label and size, which leaves the parcel
                    // positioned on the next model or on `selectedPos`.
                    data.add(MaximumSizeModel.CREATOR.createFromParcel(parcel))
                }
                return DataLoaded(data, parcel.readInt())
            }

            override fun newArray(size: Int): Array<DataLoaded?> {
                return arrayOfNulls(size)
            }
        }
    }

}
