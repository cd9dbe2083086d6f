/*
 * Bundles a favourite section with its notifications into one Parcel in the order section, count,
 * notifications, and reads them back in that same order. FavouriteSectionEntity's writer and
 * creator must stay symmetric, because the notification count sits right after the section's
 * fields.
 */
package com.nordetor.ser.common.entities.notifications

import android.os.Parcel
import android.os.Parcelable
import com.nordetor.ser.common.entities.FavouriteSectionEntity

/**
 * Entity that stores the information of a section and a list of all the notifications linked to it.
 */
data class SectionNotificationEntity(
    val section: FavouriteSectionEntity,
    val notifications: List<NotificationEntity>
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = SectionNotificationEntityCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            section.writeToParcel(it, flags)
            it.writeInt(notifications.size)
            notifications.forEach { notification -> notification.writeToParcel(it, flags) }
        }
    }

    class SectionNotificationEntityCreator : Parcelable.Creator<SectionNotificationEntity> {
        /**
         * List(count) calls the creator once per index in sequence, so the notifications come back
         * in the order they were written.
         */
        override fun createFromParcel(parcel: Parcel) =
            SectionNotificationEntity(
                FavouriteSectionEntity.CREATOR.createFromParcel(parcel),
                List(parcel.readInt()) { NotificationEntity.CREATOR.createFromParcel(parcel) }
            )

        override fun newArray(size: Int): Array<SectionNotificationEntity?> = arrayOfNulls(size)
    }
}
