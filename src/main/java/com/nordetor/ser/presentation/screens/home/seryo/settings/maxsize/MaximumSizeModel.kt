/*
 * Holds one size option: a display label, a size in bytes, and a mutable `selected` flag that the
 * list observes. Equality and hashing use only the label and size. Parceling carries only those
 * two fields, so the flag starts empty after restore.
 */
package com.nordetor.ser.presentation.screens.home.seryo.settings.maxsize

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData

class MaximumSizeModel(
    val sizeText: String,
    val size: Long
) : Parcelable {

    /**
     * Not part of `equals`, `hashCode`, `toString` or the parcel. It has no value until set, so it
     * reads as null rather than false.
     */
    val selected: MutableLiveData<Boolean> = MutableLiveData()

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaximumSizeModel) return false

        if (sizeText != other.sizeText) return false
        if (size != other.size) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sizeText.hashCode()
        result = 31 * result + size.hashCode()
        return result
    }

    override fun toString(): String {
        return "MaximumSizeModel(sizeText=$sizeText, size=$size)"
    }

    /**
     * Writes the label, then the size; `createFromParcel` must read them in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sizeText)
        parcel.writeLong(size)
    }

    companion object CREATOR : Parcelable.Creator<MaximumSizeModel> {
        override fun createFromParcel(parcel: Parcel): MaximumSizeModel {
            return MaximumSizeModel(
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<MaximumSizeModel?> {
            return arrayOfNulls(size)
        }
    }
}
