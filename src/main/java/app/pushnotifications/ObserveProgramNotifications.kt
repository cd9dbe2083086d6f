/*
 * Combines two independent streams into per-program notification lists delivered through a
 * SwitchCallback: the notification types from NotificationsRepository, and the programs followed
 * under the favourites node "programs". start launches one collector per stream. Each collector
 * stores its latest value in programs or notifications and then calls buildProgramNotifications,
 * which reads both fields. A stream that has not emitted yet, or that failed, leaves its field
 * null, so the callback gets Result.Error until both sides hold data, and every later emission
 * from either side triggers a full rebuild.
 */
package app.pushnotifications

import ads.SwitchFunction
import usecase.CoroutineLauncher
import app.callbacks.SwitchCallback
import app.followed.FollowedPrograms
import app.notifications.NotificationsRepository
import app.result.Result
import com.nordetor.ser.common.entities.ProgramEntity
import com.nordetor.ser.common.entities.notifications.NotificationEntity
import com.nordetor.ser.common.entities.notifications.ProgramNotificationEntity
import com.nordetor.serdata.entities.ErrorEntity
import favourites.FavouritesRepository
import kotlinx.coroutines.Job
import org.koin.core.component.inject

internal class ObserveProgramNotifications : CoroutineLauncher() {

    /**
     * LazyThreadSafetyMode.NONE creates each injected value without locking on first access.
     */
    private val programRepository: NotificationsRepository by inject(mode = LazyThreadSafetyMode.NONE)
    private val notificationStore: FavouritesRepository by inject(mode = LazyThreadSafetyMode.NONE)
    private val notificationManager: FollowedPrograms by inject(mode = LazyThreadSafetyMode.NONE)

    /**
     * Also cleared by ResultCallbackDispatcher kind 0 before it rebuilds; null means no followed
     * programs are known.
     */
    internal var programs: List<ProgramEntity>? = null
    private var notifications: List<NotificationEntity>? = null

    private var programObserver: Job? = null
    private var programUpdater: Job? = null

    fun start(callback: SwitchCallback) {
        programObserver = launch {
            programRepository.observeProgramNotifications().collect { result ->
                when (result) {
                    is Result.Success -> notifications = result.data
                    is Result.Error -> notifications = null
                }
                buildProgramNotifications(callback)
            }
        }
        programUpdater = launch {
            // The favourite entries go to loadPrograms as idPrograms, and its success or error
            // callback stores the loaded programs or null and then rebuilds.
            notificationStore.getFavouriteByNode("programs").collect { result ->
                when (result) {
                    is Result.Success -> {
                        val favourites = result.data
                        // An empty favourites list skips loading and sets programs to null, so the
                        // callback gets Result.Error rather than an empty success.
                        if (favourites.isEmpty()) {
                            programs = null
                            buildProgramNotifications(callback)
                        } else {
                            notificationManager.loadPrograms(
                                idPrograms = favourites,
                                onSuccess = { programs = it; buildProgramNotifications(callback) },
                                onError = { programs = null; buildProgramNotifications(callback) },
                            )
                        }
                    }
                    is Result.Error -> {
                        programs = null
                        buildProgramNotifications(callback)
                    }
                }
            }
        }
    }

    /**
     * Builds the cross product of programs and notification types, so 3 programs and 4 types give
     * 3 entries of 4 notifications each. A non-null but empty notifications list still succeeds,
     * with empty inner lists.
     */
    internal fun buildProgramNotifications(callback: SwitchCallback) {
        val allPrograms = programs
        if (allPrograms != null) {
            val allNotifications = notifications
            if (allNotifications != null) {
                val onlyPrograms = mutableListOf<ProgramNotificationEntity>()
                allPrograms.forEach { program ->
                    val onlyNotifications = mutableListOf<NotificationEntity>()
                    // For program id 42, normalized name news and notification id 7, an automatic
                    // type becomes programs_42_7 and any other type becomes news_7.
                    allNotifications.forEach { notification ->
                        // Automatic notifications are keyed by program id, the others by normalized name
                        onlyNotifications += NotificationEntity(
                            id = if (notification.automatic)
                                String.format("programs_%s_%s", program.programId, notification.id)
                            else
                                String.format("%s_%s", program.normalizedName, notification.id),
                            name = notification.name
                        )
                    }
                    onlyPrograms += ProgramNotificationEntity(program, onlyNotifications)
                }
                callback(Result.Success(onlyPrograms))
            } else {
                callback(Result.Error(ErrorEntity.Unknown))
            }
        } else {
            callback(Result.Error(ErrorEntity.Unknown))
        }
    }
}
