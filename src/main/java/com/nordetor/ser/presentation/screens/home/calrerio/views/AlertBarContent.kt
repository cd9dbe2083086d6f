package com.nordetor.ser.presentation.screens.home.calrerio.views

import android.os.Parcel
import android.os.Parcelable
import com.nordetor.ser.common.entities.CoverAlertBarEntity

/**
 * Extends VideoCarrusel directly, so `is VideoCarrusel` checks also match this class.
 */
data class AlertBarContent(
val elementId: Int,
val content: CoverAlertBarEntity?)
    : CalreRioRecyclerModel.VideoCarrusel(), Parcelable {

    override fun toString(): String {
        // Prints as "Content", not the class name.
        return "Content(elementId=$elementId, content=$content)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(elementId)
        if (content != null) {
            parcel.writeInt(1)
            content.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<AlertBarContent> {
        override fun createFromParcel(parcel: Parcel): AlertBarContent {
            // Named arguments are evaluated in the order they appear, so elementId is read before
            // the null flag. Swapping them changes the read order.
            return AlertBarContent(
                elementId = parcel.readInt(),
                content = if (parcel.readInt() == 0) null else CoverAlertBarEntity.CREATOR.createFromParcel(parcel))

        }

        override fun newArray(size: Int): Array<AlertBarContent?> {
            return arrayOfNulls(size)
        }
    }
}
