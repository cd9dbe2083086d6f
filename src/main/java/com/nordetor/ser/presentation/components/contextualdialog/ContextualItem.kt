/*
 * Describes one option by a resource id, a name, a ContextualItemType, an element type string, a
 * selected flag and a lowDelay value, and gives it value equality plus a Parcelable form. equals,
 * hashCode and toString cover the same six fields, and writeToParcel and createFromParcel share
 * one field order that ContextualDialogViewEntry and ContextualState.Options embed inline for each
 * list element.
 */
package com.nordetor.ser.presentation.components.contextualdialog

import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment.ContextualItemType

import android.os.Parcel
import android.os.Parcelable

class ContextualItem(
    val resId: Int,
    var name: String,
    val type: ContextualItemType,
    val typeElement: String,
    var selected: Boolean,
    val lowDelay: Int
) : Parcelable {

    /**
     * name and selected are var, so an item's hash and equality change when either of them is
     * changed.
     */
    override fun hashCode(): Int {
        var result = resId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + typeElement.hashCode()
        result = 31 * result + selected.hashCode()
        result = 31 * result + lowDelay.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContextualItem) return false
        if (resId != other.resId) return false
        if (name != other.name) return false
        if (type != other.type) return false
        if (typeElement != other.typeElement) return false
        if (selected != other.selected) return false
        return lowDelay == other.lowDelay
    }

    override fun toString(): String {
        return "ContextualItem(res=" + resId + ", name=" + name + ", type=" + type + ", typeElement=" + typeElement +
            ", selected=" + selected + ", lowDelay=" + lowDelay + ")"
    }

    companion object CREATOR : Parcelable.Creator<ContextualItem> {
        override fun createFromParcel(parcel: Parcel): ContextualItem {
            return ContextualItem(
                parcel.readInt(),
                parcel.readString()!!,
                ContextualItemType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ContextualItem?> {
            return arrayOfNulls<ContextualItem>(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resId)
        parcel.writeString(name)
        parcel.writeString(type.name)
        parcel.writeString(typeElement)
        parcel.writeInt(if (selected) 1 else 0)
        parcel.writeInt(lowDelay)
    }

    override fun describeContents(): Int {
        return 0
    }

}
