/*
 * Does for followed sections what the program flow does for followed programs. One collector keeps
 * the latest notification types from NotificationsRepository and rebuilds after each emission. A
 * second coroutine runs a SectionNotificationsStarter built from this instance and the callback.
 * buildSectionNotifications needs both favouriteSections and notifications to be non-null, so
 * until both are set, or after either is cleared, the SwitchFunction receives Result.Error.
 */
package app.pushnotifications

import ads.SwitchFunction
import usecase.CoroutineLauncher
import app.followed.GetFollowedSections
import app.notifications.NotificationsRepository
import app.result.Result
import com.nordetor.ser.common.entities.FavouriteSectionEntity
import com.nordetor.ser.common.entities.notifications.NotificationEntity
import com.nordetor.ser.common.entities.notifications.SectionNotificationEntity
import com.nordetor.serdata.entities.ErrorEntity
import favourites.FavouritesRepository
import kotlinx.coroutines.Job
import org.koin.core.component.inject

internal class ObserveSectionNotifications : CoroutineLauncher() {

    private val sectionRepository: NotificationsRepository by inject(mode = LazyThreadSafetyMode.NONE)
    /**
     * These are public Lazy values rather than delegated properties, so any holder of this
     * instance, such as the starter created in start, resolves them with .value.
     */
    val notificationStore: Lazy<FavouritesRepository> = inject(mode = LazyThreadSafetyMode.NONE)
    val sectionManager: Lazy<GetFollowedSections> = inject(mode = LazyThreadSafetyMode.NONE)

    var favouriteSections: List<FavouriteSectionEntity>? = null
    private var notifications: List<NotificationEntity>? = null

    private var sectionObserver: Job? = null
    private var sectionUpdater: Job? = null

    fun start(callback: SwitchFunction) {
        sectionObserver = launch {
            sectionRepository.observeSectionNotifications().collect { result ->
                when (result) {
                    is Result.Success -> notifications = result.data
                    is Result.Error -> notifications = null
                }
                buildSectionNotifications(callback)
            }
        }
        // Each change to the favourite "sections" node fetches those sections and rebuilds.
        sectionUpdater = launch {
            SectionNotificationsStarter(this@ObserveSectionNotifications, callback)()
        }
    }

    /**
     * Every section is keyed by its normalized name, so section sport with notification id 3 gives
     * sport_3. Null favouriteSections or null notifications yields
     * Result.Error(ErrorEntity.Unknown). Unlike the program builder, an empty favourite list still
     * yields Result.Success with an empty list.
     */
    fun buildSectionNotifications(callback: SwitchFunction) {
        val favourites = favouriteSections
        if (favourites != null) {
            val allNotifications = notifications
            if (allNotifications != null) {
                val onlySections = mutableListOf<SectionNotificationEntity>()
                favourites.forEach { section ->
                    val onlyNotifications = mutableListOf<NotificationEntity>()
                    allNotifications.forEach { notification ->
                        // Keyed by section normalized name and notification id
                        onlyNotifications += NotificationEntity(
                            id = String.format("%s_%s", section.normalizedName, notification.id),
                            name = notification.name
                        )
                    }
                    onlySections += SectionNotificationEntity(section, onlyNotifications)
                }
                callback(Result.Success(onlySections))
            } else {
                callback(Result.Error(ErrorEntity.Unknown))
            }
        } else {
            callback(Result.Error(ErrorEntity.Unknown))
        }
    }
}
