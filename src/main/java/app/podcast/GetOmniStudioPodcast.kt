package app.podcast

import usecase.CoroutineLauncher
import app.interest2.ResultCollector
import app.podcast2.StationProgramsViewModel
import app.result.Result
import com.nordetor.ser.common.entities.OmniStudioPodcastEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetOmniStudioPodcast(private val repository: StationProgramsViewModel) : CoroutineLauncher() {

    suspend fun handleResponse(
        onError: (ErrorEntity) -> Unit,
        onSuccess: (OmniStudioPodcastEntity) -> Unit,
        entity: OmniStudioPodcastEntity
    ) {
        // Same shape as the cross-podcast version: the entity is emitted on Default, and callback
        // exceptions are not turned into ErrorEntity.Unknown because they happen downstream of
        // catch.
        flow<Result<OmniStudioPodcastEntity>> {
            emit(Result.Success(entity))
        }.catch {
            emit(Result.Error(ErrorEntity.Unknown))
        }.flowOn(Dispatchers.Default).collect { result ->
            when (result) {
                is Result.Error -> onError(result.error)
                is Result.Success -> onSuccess(result.data)
            }
        }
    }

    operator fun invoke(
        podcastId: String,
        onError: (ErrorEntity) -> Unit,
        onSuccess: (OmniStudioPodcastEntity) -> Unit
    ) {
        launch {
            // The repository result passes through map before ResultCollector, so callers never
            // receive an OmniStudioPodcastEntity.Error as a success.
            repository.getOmniStudioPodcast(podcastId)
                .flowOn(Dispatchers.IO)
                .collect(map(ResultCollector(this@GetOmniStudioPodcast, onError, onSuccess)))
        }
    }

    // Wraps the downstream collector, turning an error-carrying entity into a Result.Error.
    private fun map(collector: FlowCollector<Result<OmniStudioPodcastEntity>>): FlowCollector<Result<OmniStudioPodcastEntity>> {
        return object : FlowCollector<Result<OmniStudioPodcastEntity>> {
            override suspend fun emit(value: Result<OmniStudioPodcastEntity>) {
                when (value) {
                    is Result.Error -> collector.emit(Result.Error(value.error))
                    is Result.Success -> {
                        val podcastEntity = value.data
                        // A successful fetch can still carry an error entity; it goes to onError
                        // with its own error, while Multimedia is forwarded unchanged.
                        when (podcastEntity) {
                            is OmniStudioPodcastEntity.Error -> collector.emit(
                                Result.Error(
                                    podcastEntity.error
                                )
                            )
                            is OmniStudioPodcastEntity.Multimedia -> collector.emit(
                                Result.Success(
                                    podcastEntity
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
