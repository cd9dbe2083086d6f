/*
 * Pairs a radio station with a notification so both can pass through an Android Parcel together.
 * The station is written first as a nested parcelable, then the notification's own fields follow
 * inline, so reading must consume them in that same order.
 */
package com.nordetor.ser.common.entities.notifications

import android.os.Parcel
import android.os.Parcelable

import com.nordetor.serdata.entities.radioStation.RadioStationEntity

data class StationNotificationEntity(
    val station: RadioStationEntity,
    val notification: NotificationEntity
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(station, flags)
        // The notification is written into this parcel in place, not wrapped, so it can only be
        // read back through NotificationEntity.CREATOR at exactly this position.
        notification.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StationNotificationEntity> {
        override fun createFromParcel(parcel: Parcel): StationNotificationEntity {
            // The station is read first, matching the write order; !! throws if the station read
            // back is null.
            return StationNotificationEntity(
                parcel.readParcelable<RadioStationEntity>(StationNotificationEntity::class.java.classLoader)!!,
                NotificationEntity.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<StationNotificationEntity?> {
            return arrayOfNulls(size)
        }
    }

}
