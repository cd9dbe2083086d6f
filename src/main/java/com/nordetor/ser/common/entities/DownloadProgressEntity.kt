/*
 * Reports a download's progress value and status, written to a Parcel as an int followed by the
 * status name.
 */
package com.nordetor.ser.common.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DownloadProgressEntity(
    var progress: Int,
    var status: DownloadStatus,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        DownloadStatus.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(progress)
        // The status is stored by name, so reordering the enum constants does no harm. Renaming
        // one makes valueOf in the constructor throw IllegalArgumentException for parcels written
        // under the old name.
        parcel.writeString(status.name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DownloadProgressEntity> {
        override fun createFromParcel(parcel: Parcel) = DownloadProgressEntity(parcel)
        override fun newArray(size: Int): Array<DownloadProgressEntity?> = arrayOfNulls(size)
    }

    enum class DownloadStatus {
        IDLE,
        DOWNLOAD,
        SUCCESS,
        FAIL_DOWNLOAD,
        FAIL_WIFI,
        FAIL_FIT_MEMORY,
        FAIL_MAX_CONFIG_MEMORY,
        FAIL_CONFIRM_DOWNLOAD,
        CANCEL
    }
}
