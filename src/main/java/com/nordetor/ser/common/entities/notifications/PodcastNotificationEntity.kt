/*
 * Pairs a podcast with its notifications and flattens both into one Parcel: the podcast's own
 * fields come first, then a count, then each notification. The creator replays this order, so
 * PodcastEntity's creator must read exactly what its writeToParcel wrote, or the count will be
 * read from the wrong place.
 */
package com.nordetor.ser.common.entities.notifications

import android.os.Parcel
import android.os.Parcelable
import com.nordetor.ser.common.entities.programDetail.PodcastEntity

/**
 * Entity that stores the information of a podcast and a list of all the notifications linked to the podcast.
 */
data class PodcastNotificationEntity(
    val podcast: PodcastEntity,
    val notifications: List<NotificationEntity>
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = PodcastNotificationEntityCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            podcast.writeToParcel(it, flags)
            // An empty list writes just 0, and the reader then builds an empty list.
            it.writeInt(notifications.size)
            notifications.forEach { notification -> notification.writeToParcel(it, flags) }
        }
    }

    class PodcastNotificationEntityCreator : Parcelable.Creator<PodcastNotificationEntity> {
        override fun createFromParcel(parcel: Parcel) =
            PodcastNotificationEntity(
                PodcastEntity.CREATOR.createFromParcel(parcel),
                List(parcel.readInt()) { NotificationEntity.CREATOR.createFromParcel(parcel) }
            )

        override fun newArray(size: Int): Array<PodcastNotificationEntity?> = arrayOfNulls(size)
    }
}
