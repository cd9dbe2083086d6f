/*
 * Defines a sealed SERState subtype whose Options case carries a list of ContextualItem and
 * parcels it as the item count followed by each item's fields, the same layout
 * ContextualDialogViewEntry uses for its options.
 */
package com.nordetor.ser.presentation.components.contextualdialog

import android.os.Parcel
import android.os.Parcelable
import com.nordetor.ser.presentation.SERState

sealed class ContextualState : SERState() {

    data class Options(val options: List<ContextualItem>) : ContextualState(), Parcelable {

        companion object CREATOR : Parcelable.Creator<Options> {
            override fun createFromParcel(parcel: Parcel): Options {
                val options = ArrayList<ContextualItem>()
                // Reads exactly the count writeToParcel wrote first; a count of 0 gives an Options
                // with an empty list.
                repeat(parcel.readInt()) { options.add(ContextualItem.CREATOR.createFromParcel(parcel)) }
                return Options(
                    options,
                )
            }

            override fun newArray(size: Int): Array<Options?> {
                return arrayOfNulls<Options>(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(options.size)
            options.forEach { it.writeToParcel(parcel, flags) }
        }

        override fun describeContents(): Int = 0
    }

}
