/*
 * Observes the user's current radio station and reports it to a callback as a list of station
 * notification entries. observeStations launches one collection and stores each result in the
 * stations field. emitStations then turns that field into the callback's result. Unlike the push
 * subscriber jobs, this collection does not cancel itself, so the callback fires for every update.
 */
package app.pushnotifications

import usecase.CoroutineLauncher
import app.di.ComponentProvider
import app.repository.UserIdRepository
import app.result.Result
import app.tasks.DependencyContainer
import com.nordetor.ser.common.entities.notifications.NotificationEntity
import com.nordetor.ser.common.entities.notifications.StationNotificationEntity
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import kotlinx.coroutines.Job
import userpreferences.UserPreferencesRepository

/**
 * Retorn los tags de las estaciones a las que el usuario esta subscrito.
 */

class StationNotificationsObserver : CoroutineLauncher() {

    private val stationRepository: Lazy<UserPreferencesRepository> = lazy(LazyThreadSafetyMode.NONE) {
        (ComponentProvider.Global.context().container as DependencyContainer).rootScope()
            .get(null, UserPreferencesRepository::class, null)
    }
    private val settings: Lazy<UserIdRepository> = lazy(LazyThreadSafetyMode.NONE) {
        (ComponentProvider.Global.context().container as DependencyContainer).rootScope()
            .get(null, UserIdRepository::class, null)
    }

    private var collectionJob: Job? = null
    private var stations: List<RadioStationEntity>? = null

    fun observeStations(
        callback: (Result<List<StationNotificationEntity>>) -> Unit
    ) {
        // Cancelling the previous job first means only the most recent callback keeps receiving
        // results.
        collectionJob?.cancel()
        collectionJob = launch{
            // The user id is read once, when the flow is requested, and not again for each
            // emission.
            stationRepository.value.getCurrentRadioStation(settings.value.getUserId())
                .collect { result ->
                    when (result) {
                        is Result.Error -> {
                            this@StationNotificationsObserver.stations = null
                            emitStations(callback)
                        }
                        is Result.Success -> {
                            // If the station is null, listOfNotNull gives an empty list. That list
                            // still reaches the callback as a Success with no entries, not as an
                            // error.
                            this@StationNotificationsObserver.stations = listOfNotNull(result.value)
                            emitStations(callback)
                        }
                    }
                }
        }
    }

    private fun emitStations(
        callback: (Result<List<StationNotificationEntity>>) -> Unit
    ) {
        // The field is null only after an Error emission, and then the callback gets
        // Result.Error(ErrorEntity.Unknown) instead of a list.
        stations?.let { stations ->
            callback(Result.Success(
                stations.map {
                    // Each station becomes one entry whose notification id is its normalizedName
                    // formatted as text and whose name is the station name.
                    StationNotificationEntity(
                        station = it,
                        notification = NotificationEntity(
                            id = "%s".format(it.normalizedName),
                            name = it.name
                        )
                    )
                }
            ))
        } ?: callback(Result.Error(ErrorEntity.Unknown))
    }
}
