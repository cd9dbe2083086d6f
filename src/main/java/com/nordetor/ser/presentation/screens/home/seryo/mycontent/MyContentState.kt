/*
 * Defines the content screen's state, whose one case DataLoaded carries the adapter rows and the
 * login flag and is written to and read from a Parcel by hand.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent

import android.os.Parcel
import android.os.Parcelable
import com.nordetor.ser.presentation.SERState
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.MyContentAdapterModel

sealed class MyContentState: SERState() {
    data class DataLoaded(
        val data: List<MyContentAdapterModel>,
        val logged: Boolean
    ): MyContentState(), Parcelable {
        /**
         * Reads in the order writeToParcel writes: count, items, flag. readParcelable can return
         * null, so the items go into a nullable list that is then cast unchecked.
         */
        @Suppress("UNCHECKED_CAST")
        constructor(parcel: Parcel) : this(
            ArrayList<MyContentAdapterModel?>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(DataLoaded::class.java.classLoader))
                }
            } as List<MyContentAdapterModel>,
            parcel.readInt() != 0
        )

        /**
         * For example, three rows with logged true write 3, the three parcelables, then 1; each
         * row must itself be Parcelable.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(data.size)
            data.forEach { parcel.writeParcelable(it, flags) }
            parcel.writeInt(if (logged==true) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android looks up a static field named CREATOR, which naming the companion object CREATOR
         * provides.
         */
        companion object CREATOR : Parcelable.Creator<DataLoaded> {
            override fun createFromParcel(parcel: Parcel): DataLoaded {
                return DataLoaded(parcel)
            }

            override fun newArray(size: Int): Array<DataLoaded?> {
                return arrayOfNulls(size)
            }
        }
    }
}
