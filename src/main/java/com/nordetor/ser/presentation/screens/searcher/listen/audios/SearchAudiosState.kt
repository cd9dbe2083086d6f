/*
 * Declares the search-audios screen's states. Its single state, UpdateSearch, carries the search
 * text and can be written to and rebuilt from a Parcel. It holds one string field, so
 * writeToParcel and createFromParcel must stay in step.
 */
package com.nordetor.ser.presentation.screens.searcher.listen.audios

import android.os.Parcel
import android.os.Parcelable
import com.nordetor.ser.presentation.SERState

/**
 * Define possible actions to be emitted from [SearchAudiosViewModel]
 */
sealed class SearchAudiosState : SERState() {

    class UpdateSearch(val field: String) : SearchAudiosState(), Parcelable {

        companion object CREATOR : Parcelable.Creator<UpdateSearch> {
            override fun createFromParcel(parcel: Parcel): UpdateSearch {
                // Reads back the single string that writeToParcel wrote. The non-null assertion
                // throws if that slot holds null.
                return UpdateSearch(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<UpdateSearch?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(field)
        }

        /**
         * Zero marks no special contents, such as file descriptors, under the Parcelable contract.
         */
        override fun describeContents(): Int {
            return 0
        }
    }
}
