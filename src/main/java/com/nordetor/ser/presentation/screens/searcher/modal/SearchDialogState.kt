/*
 * Holds the dialog's only state, a list of suggestion strings. It is parcelled by hand, writing
 * the list with writeStringList and reading it back with createStringArrayList.
 */
package com.nordetor.ser.presentation.screens.searcher.modal

import android.os.Parcel
import android.os.Parcelable
import com.nordetor.ser.presentation.SERState

sealed class SearchDialogState : SERState() {
    class PossibleSearches() : SearchDialogState() {
        /**
         * The list must be assigned before writeToParcel or renderState reads it; otherwise an
         * UninitializedPropertyAccessException is thrown.
         */
        lateinit var possibleSearches: ArrayList<String>
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeStringList(possibleSearches)
        }

        companion object CREATOR : Parcelable.Creator<PossibleSearches> {
            override fun createFromParcel(parcel: Parcel): PossibleSearches {
                val list = parcel.createStringArrayList()
                // A null list read from the parcel throws a NullPointerException here.
                return PossibleSearches().apply { this.possibleSearches = list!! }
            }

            override fun newArray(size: Int): Array<PossibleSearches?> = arrayOfNulls(size)
        }
    }
}
