/*
 * Loads a podcast's detail in the background and delivers it through two callbacks. invoke starts
 * a coroutine running melvaTraInvokeLambda, which fetches from this use case's repository and, on
 * success, calls back into addGetMelvaTraUseCase. That method wraps the fetched entity in a
 * Success, emits it on Dispatchers.Default and passes it to onSuccess; a failure in that flow
 * reaches onError as Unknown.
 */
package app.podcast

import app.melvatra.MelvaTraRepository
import app.result.Result
import com.nordetor.ser.common.entities.programDetail.MelvaTraEntity
import com.nordetor.ser.presentation.screens.home.serpod.podcast.DetailSuccessHandler
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.FailureHandler
import com.nordetor.serdata.entities.ErrorEntity
import usecase.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

public class GetMelvaTra(
    val repository: MelvaTraRepository
) : CoroutineLauncher() {
    public suspend fun addGetMelvaTraUseCase(onSuccess: DetailSuccessHandler, onError: FailureHandler, entity: MelvaTraEntity) {
        flow<Result<MelvaTraEntity>> {
            emit(Result.Success(entity))
        }
            .catch { e -> emit(Result.Error(ErrorEntity.Unknown)) }
            .flowOn(Dispatchers.Default)
            .collect { result ->
                when (result) {
                    is Result.Error -> onError(result.error)
                    is Result.Success -> onSuccess(result.data)
                }
            }
    }

    /** Loads the podcast [podcastId]'s detail; returns at once, the callbacks run later. */
    operator fun invoke(podcastId: String, onError: FailureHandler, onSuccess: DetailSuccessHandler) {
        // The block passes this use case so the lambda can reach its repository and, on success,
        // its addGetMelvaTraUseCase.
        launch { melvaTraInvokeLambda(this@GetMelvaTra, podcastId, onSuccess, onError) }
    }
}
