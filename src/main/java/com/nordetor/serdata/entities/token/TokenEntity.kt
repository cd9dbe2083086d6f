/*
 * Wraps a single token string that Gson fills from the "token" field and that can travel through a
 * Parcel, where exactly one string is written and read back in the same order.
 */
package com.nordetor.serdata.entities.token

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class TokenEntity(
    @field:SerializedName("token")
    val token: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TokenEntity> {
        override fun createFromParcel(parcel: Parcel): TokenEntity {
            // Throws if the parcel holds a null string at this position.
            return TokenEntity(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TokenEntity?> {
            return arrayOfNulls(size)
        }
    }

}
