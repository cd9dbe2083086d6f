/*
 * Fetches the last programs of a podcast for an id, passing audioIdNot along, and hands each
 * result to a ResultCollectorSavedAudiosLast built with this use case and the two callbacks.
 * handleValue takes a list that is already built, wraps it as one Result and routes it to
 * onSuccess, or to onError if building that flow fails.
 */
package app.podcast

import usecase.CoroutineLauncher
import app.melvatra.MelvaTraRepository
import app.melvatra.podcastLastProgramsErrorHandler
import app.melvatra.podcastLastProgramsFlowCollector
import com.nordetor.ser.common.entities.programDetail.AudioEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import login.ResultCollectorSavedAudiosLast

class GetAudiosFromPodcast(private val repository: MelvaTraRepository): CoroutineLauncher() {

    fun invoke(
        id: String,
        audioIdNot: String,
        onError: (ErrorEntity) -> Unit,
        onSuccess: (List<DetailDomainEntity>) -> Unit
    ) {
        launch {
            val collector = ResultCollectorSavedAudiosLast(this@GetAudiosFromPodcast, onError, onSuccess)
            // The builder body and podcastLastProgramsErrorHandler run on Dispatchers.IO because
            // of flowOn, while collect runs on the launch dispatcher. The error handler receives
            // this FlowCollector, so it can still emit a value after an upstream failure.
            flow<Result<*>> { podcastLastProgramsFlowCollector(this, repository, id, audioIdNot) }
                .catch { podcastLastProgramsErrorHandler(this, it) }
                .flowOn(Dispatchers.IO)
                .collect {
                    // Erasure means this cast checks only that the value is a Result, not the
                    // element type of the list.
                    @Suppress("UNCHECKED_CAST")
                    collector.emit(it as Result<List<AudioEntity>>)
                }
        }
    }

    suspend fun handleValue (
        onError: (ErrorEntity) -> Unit,
        onSuccess: (List<DetailDomainEntity>) -> Unit,
        list: List<DetailDomainEntity>,
    ) {
        flow<Result<List<DetailDomainEntity>>> {
            emit(Result.Success(list))
        }.catch {
            emit(Result.Error(ErrorEntity.Unknown))
        }.flowOn(Dispatchers.Default)
            .collect { result ->
                when (result) {
                    is Result.Error -> onError(result.error)
                    is Result.Success -> onSuccess(result.data)
                }
            }
    }
}
