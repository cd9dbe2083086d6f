package app.podcast

import usecase.CoroutineLauncher
import app.melvatra.MelvaTraRepository
import app.melvatra.PodcastLastProgramsErrorHandler
import app.melvatra.PodcastLastProgramsFlowCollector
import app.result.Result
import com.nordetor.ser.domain.entities.DetailDomainEntity.LastPodcastDomainEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import login.ResultCollector2

class GetAudiosFromPodcast(private val repository: MelvaTraRepository): CoroutineLauncher() {

    fun invoke(
        id: String,
        audioIdNot: String,
        onError: (ErrorEntity) -> Unit,
        onSuccess: (List<LastPodcastDomainEntity?>) -> Unit
    ) {
        launch {
            // flowOn moves only the upstream fetch and the catch handler onto IO. Collection, and
            // so both callbacks, stays on the dispatcher that launch uses.
            flow(PodcastLastProgramsFlowCollector(repository, id, audioIdNot))
                .catch(PodcastLastProgramsErrorHandler())
                .flowOn(Dispatchers.IO)
                .collect(ResultCollector2(this@GetAudiosFromPodcast, onError, onSuccess))
        }
    }

    suspend fun handleResponseLastPodcast (
        onError: (ErrorEntity) -> Unit,
        onSuccess: (List<LastPodcastDomainEntity?>) -> Unit,
        list: List<LastPodcastDomainEntity?>,
    ) {
        // The builder runs on Default while collection stays on the caller's dispatcher. catch
        // only sees failures inside this builder. An exception thrown by onSuccess or onError
        // propagates to the caller.
        flow {
            emit(Result.Success(list))
        }.catch {
            emit(Result.Error(ErrorEntity.Unknown))
        }.flowOn(Dispatchers.Default)
            .collect(LastPodcastResponseCollector(onError, onSuccess))
    }
}
