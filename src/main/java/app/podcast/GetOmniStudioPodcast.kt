/*
 * Requests an OmniStudio podcast by id and passes it to error or success callbacks. invoke
 * launches a coroutine that collects the repository flow, with the upstream work moved to
 * Dispatchers.IO, into a chain of collectors. handleResponse follows the same one-item flow
 * pattern: it wraps a given entity in Success, turns any upstream exception into an Unknown error,
 * and dispatches on the result.
 */
package app.podcast

import usecase.CoroutineLauncher
import app.sectiondetail.ResultCollector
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
        flow<Result<OmniStudioPodcastEntity>> {
            emit(Result.Success(entity))
        }.catch {
            // Only exceptions thrown upstream in the flow block reach here. A throw from onSuccess
            // inside collect goes on to the caller of handleResponse.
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
            // The repository result is re-wrapped by OmniPodcastMapCollector before
            // ResultCollector hands errors to onError and the podcast to onSuccess.
            repository.getOmniStudioPodcast(podcastId)
                .flowOn(Dispatchers.IO)
                .collect(OmniPodcastMapCollector(ResultCollector(onError, onSuccess)))
        }
    }
}
