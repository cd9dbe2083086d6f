/*
 * Carries one key/value pair of a cover content, which Gson maps from the JSON keys "clave" and
 * "valor", and moves it through a Parcel as two strings.
 */
package com.nordetor.serdata.entities

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Content element definition
 *
 * @constructor
 * Creates new Content element instance
 *
 * @param clave element key
 * @param valor element value
 */
@Keep
data class CoverContentElement(
    @field:SerializedName("clave") val clave: String? = null,
    @field:SerializedName("valor") val valor: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The key goes first and then the value, and createFromParcel reads them in the same
        // order; writeString and readString carry null through, so a missing key or value stays
        // null.
        parcel.writeString(clave)
        parcel.writeString(valor)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoverContentElement> = CoverContentElementParcelCreator()
    }

    class CoverContentElementParcelCreator : Parcelable.Creator<CoverContentElement> {
        override fun createFromParcel(parcel: Parcel): CoverContentElement {
            return CoverContentElement(
                clave = parcel.readString(),
                valor = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CoverContentElement?> {
            return arrayOfNulls(size)
        }
    }
}
