/*
 * Resolves the user's current radio station and hands it to a callback. A user with a non-blank id
 * gets the station from user preferences, which is written back and delivered, with the caller's
 * station as the fallback. An anonymous user gets the station held by the analytics tracker.
 * handleResponse wraps one station in a single-item flow on the IO dispatcher and sends it to the
 * success or failure callback. flowSink is shared with OldRepositoryResultCollector, which closes
 * its channel before handling each result.
 */
package app.automotive.live

import usecase.CoroutineLauncher
import app.analytics.AnalyticsTracker
import app.repository.ContentRepository
import app.repository.UserIdRepository
import app.result.Result
import userpreferences.UserPreferencesRepository
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

@Suppress("RedundantSuspendModifier")
internal class CurrentRadioStationUseCase(
    val oldRepository: ContentRepository,
    private val userIdRepository: UserIdRepository,
    private val repository: UserPreferencesRepository,
    private val localRepository: AnalyticsTracker,
) : CoroutineLauncher() {

    /**
     * Nothing in this class assigns it, and while it is null there is no channel to close.
     */
    var flowSink: ProducerScope<Result<RadioStationEntity>>? = null

    suspend operator fun invoke(
        currentStation: RadioStationEntity,
        onFailure: (ErrorEntity?) -> Unit,
        onResult: (RadioStationEntity) -> Unit,
    ) {
        // An empty or whitespace-only id counts as anonymous.
        val isAnonymous = userIdRepository.getUserId().isBlank()

        if(isAnonymous.not()) {
            repository.getCurrentRadioStation(
                uuid = userIdRepository.getUserId(),
            ).collect { result ->
                // A missing or unreadable remote station falls back to currentStation.
                val station = (result as? Result.Success<RadioStationEntity?>)?.data
                // Runs once per emission, so a preferences flow that emits several times calls
                // onResult several times; an error result or a null station yields currentStation.
                if (station != null) deliverStation(onResult, station) else onResult(currentStation)
            }
        }else{
            onResult(localRepository.getCurrentStation())
        }
    }

    /**
     * Stores the given station in the repository and then hands it to [onResult].
     */
    suspend fun deliverStation(
        onResult: (RadioStationEntity) -> Unit,
        station: RadioStationEntity,
    ) {
        // The store is updated before the callback, so if the update throws, onResult is not
        // called.
        repository.updateCurrentRadioStation(station)
        onResult(station)
    }

    suspend fun handleResponse(
        onFailure: (ErrorEntity?) -> Unit,
        onResult: (RadioStationEntity) -> Unit,
        signal: RadioStationEntity,
    ) {
        flow<Result<RadioStationEntity>> {
            emit(Result.Success(signal))
        }.catch {
            // catch only sees exceptions from the upstream block, not from the collector, and
            // turns them into an Unknown error.
            emit(Result.Error(ErrorEntity.Unknown))
        }.flowOn(
            context = Dispatchers.IO,
        ).collect(
            CurrentRadioStationResultCollector(onFailure, onResult)
        )
    }

    private class CurrentRadioStationResultCollector(
        private val onFailure: (ErrorEntity?) -> Unit,
        private val onResult: (RadioStationEntity) -> Unit,
    ) : FlowCollector<Result<RadioStationEntity>> {
        override suspend fun emit(
            value: Result<RadioStationEntity>
        ) = when (value) {
            is Result.Success -> onResult(value.data)
            is Result.Error -> onFailure(value.error)
        }
    }

}
