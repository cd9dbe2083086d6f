/*
 * Holds one tutorial step: a title, a layout resource, a preferences key, optional focus
 * coordinates, a highlight rect and an index. The list of steps travels in the intent as a
 * Parcelable. writeToParcel and the Parcel constructor must use the same field order.
 */
package com.nordetor.ser.presentation.screens.focusViewsIndicators

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable

data class FocusIndicatorsModel(
    val title: String,
    val layout: Int,
    val key: String,
    val cxFocusView: Float?,
    val cyFocusView: Float?,
    val rect: Rect,
    val index: Int
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them. Each nullable float comes after an
     * int flag, where 0 means null: cx=null, cy=5f is written as 0, 1, 5f.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt().let { if (it == 0) null else parcel.readFloat() },
        parcel.readInt().let { if (it == 0) null else parcel.readFloat() },
        parcel.readParcelable(FocusIndicatorsModel::class.java.classLoader)!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(layout)
        parcel.writeString(key)
        if (cxFocusView == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(cxFocusView)
        }
        if (cyFocusView == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(cyFocusView)
        }
        parcel.writeParcelable(rect, flags)
        parcel.writeInt(index)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so the platform can find it when it rebuilds the list from
     * the intent.
     */
    companion object CREATOR : Parcelable.Creator<FocusIndicatorsModel> {
        override fun createFromParcel(parcel: Parcel): FocusIndicatorsModel {
            return FocusIndicatorsModel(parcel)
        }

        override fun newArray(size: Int): Array<FocusIndicatorsModel?> {
            return arrayOfNulls(size)
        }
    }

}
