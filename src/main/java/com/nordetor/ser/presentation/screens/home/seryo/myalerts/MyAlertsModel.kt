/*
 * Defines the rows of the alerts list: a single notification, or a group of program, station,
 * podcast or section notifications. Every case is a Parcelize data class, so whole lists of rows
 * can travel inside parcelable screen state.
 */
package com.nordetor.ser.presentation.screens.home.seryo.myalerts

import android.os.Parcelable
import com.nordetor.ser.common.entities.notifications.NotificationEntity
import com.nordetor.ser.common.entities.notifications.PodcastNotificationEntity
import com.nordetor.ser.common.entities.notifications.ProgramNotificationEntity
import com.nordetor.ser.common.entities.notifications.SectionNotificationEntity
import com.nordetor.ser.common.entities.notifications.StationNotificationEntity
import kotlinx.parcelize.Parcelize

sealed class MyAlertsModel : Parcelable {
    @Parcelize
    data class Common(val notification: NotificationEntity) : MyAlertsModel()

    @Parcelize
    data class Programs(val programs: List<ProgramNotificationEntity>) : MyAlertsModel()
    @Parcelize
    data class Stations(val stations: List<StationNotificationEntity>) : MyAlertsModel()
    /**
     * Unlike the other groups, this list is a reassignable var holding a mutable ArrayList.
     */
    @Parcelize
    data class Podcast(var podcast: ArrayList<PodcastNotificationEntity>) : MyAlertsModel()
    @Parcelize
    data class Sections(val sections: List<SectionNotificationEntity>) : MyAlertsModel()
}
