/*
 * Holds a radio station parsed from JSON by Gson through its SerializedName keys, and can be
 * passed between components as a Parcelable. isSelected has no key annotation, is mutable and
 * starts false.
 */
package com.nordetor.serdata.entities.radioStation

import com.google.gson.annotations.SerializedName

import model.JsonModel

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@JsonModel
@Keep
data class RadioStationEntity(
	@SerializedName("id")
	val id: String = "",
	@SerializedName("name")
	val name: String = "",
	@SerializedName("frequency")
	val frequency: String = "",
	@SerializedName("normalizedName")
	val normalizedName: String = "",
	var isSelected: Boolean = false
) : Parcelable {

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<RadioStationEntity> =
			object : Parcelable.Creator<RadioStationEntity> {
				override fun createFromParcel(parcel: Parcel): RadioStationEntity {
					// Reads the four strings in write order; the fields are non-null Strings, so
					// values written by writeToParcel satisfy the !! checks.
					return RadioStationEntity(
						parcel.readString()!!,
						parcel.readString()!!,
						parcel.readString()!!,
						parcel.readString()!!,
						parcel.readInt() != 0
					)
				}

				override fun newArray(size: Int): Array<RadioStationEntity?> {
					return arrayOfNulls(size)
				}
			}
	}

	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(id)
		dest.writeString(name)
		dest.writeString(frequency)
		dest.writeString(normalizedName)
		// The Boolean travels as an int; createFromParcel turns any nonzero value back into true.
		dest.writeInt(if (isSelected) 1 else 0)
	}
}
