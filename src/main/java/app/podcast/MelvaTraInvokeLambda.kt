package app.podcast

import app.melvatra.melvaTraErrorHandler
import app.melvatra.melvaTraFlowCollector
import app.result.Result
import com.nordetor.ser.common.entities.programDetail.MelvaTraEntity
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.ser.presentation.screens.home.serpod.podcast.DetailSuccessHandler
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.FailureHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

public suspend fun melvaTraInvokeLambda(
    useCase: GetMelvaTra,
    podcastId: String,
    onSuccess: DetailSuccessHandler,
    onError: FailureHandler
) {
    // The detail is fetched on Dispatchers.IO. The catch handler sees only upstream failures.
    // Exceptions raised while handling the result reach the caller; any failed fetch is Unknown.
    flow<Result<*>> { melvaTraFlowCollector(this, useCase.repository, podcastId) }
        .catch { melvaTraErrorHandler(this, it) }
        .flowOn(Dispatchers.IO)
        .collect { result ->
            when (result) {
                is Result.Error -> onError(ErrorEntity.Unknown)
                is Result.Success -> useCase.addGetMelvaTraUseCase(onSuccess, onError, result.data as MelvaTraEntity)
            }
        }
}
