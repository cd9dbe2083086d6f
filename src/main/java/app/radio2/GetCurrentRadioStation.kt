/*
 * Resolves the user's current radio station and delivers it through callbacks.
 * fetchCurrentStation, which is also reached through invoke and execute, launches in the
 * launcher's scope. With a blank user id it reports the analytics tracker's default station.
 * Otherwise it collects the preferences repository's current-station flow with
 * LoginResultCollector. storeAndNotify saves a station before notifying, and observeCurrentStation
 * emits a fixed station wrapped as a Result.
 */
package app.radio2

import app.analytics.AnalyticsTracker
import app.result.Result
import app.radio2.ResultCallbackCollector
import app.repository.ContentRepository
import app.repository.UserIdRepository
import usecase.CoroutineLauncher
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import login.LoginResultCollector
import userpreferences.UserPreferencesRepository

class GetCurrentRadioStation(
    val oldRepository: ContentRepository,
    val userIdRepository: UserIdRepository,
    val repository: UserPreferencesRepository,
    val localRepository: AnalyticsTracker
) : CoroutineLauncher() {

    /**
     * GetCurrentStationCollector closes this scope on every result it receives. While the scope is
     * null, that close does nothing.
     */
    var channel: ProducerScope<Result<RadioStationEntity>>? = null

    suspend fun storeAndNotify(onResult: (RadioStationEntity) -> Unit, result: RadioStationEntity) {
        // The station is stored before onResult is called, so a failure while storing means the
        // callback never runs.
        repository.addCurrentRadioStation(result)
        onResult(result)
    }

    suspend fun observeCurrentStation(
        onError: (error: ErrorEntity) -> Unit,
        onSuccess: (station: RadioStationEntity) -> Unit,
        defaultStation: RadioStationEntity
    ) {
        flow<Result<RadioStationEntity>> {
            emit(Result.Success(defaultStation))
        }.catch {
            emit(Result.Error(ErrorEntity.Unknown))
        }.flowOn(Dispatchers.Default)
            .collect(
                ResultCallbackCollector(onError, onSuccess)
            )
    }

    /** The same as fetchCurrentStation. */
    operator fun invoke(onError: (error: ErrorEntity) -> Unit, onSuccess: (station: RadioStationEntity) -> Unit) =
        fetchCurrentStation(onError, onSuccess)

    /** The same as fetchCurrentStation. */
    fun execute(onError: (error: ErrorEntity) -> Unit, onSuccess: (station: RadioStationEntity) -> Unit) =
        fetchCurrentStation(onError, onSuccess)

    fun fetchCurrentStation(
        onError: (error: ErrorEntity) -> Unit,
        onSuccess: (station: RadioStationEntity) -> Unit
    ) {
        launch {
            val userId = userIdRepository.getUserId()
            // A blank id, whether empty or whitespace-only, skips the preferences repository
            // entirely and falls back to the tracker's default station.
            if (userId.isBlank()) {
                val station = localRepository.getDefaultStation()
                onSuccess(station)
            } else {
                val userId = userIdRepository.getUserId()
                repository.getCurrentRadioStation(userId).collect(
                    LoginResultCollector(this@GetCurrentRadioStation, onError, onSuccess, 3)
                )
            }
        }
    }
}
