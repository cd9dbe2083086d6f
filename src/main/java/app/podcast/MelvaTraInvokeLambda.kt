package app.podcast

import app.interest2.StateCollector
import app.melvatra.MelvaTraErrorHandler
import app.melvatra.MelvaTraFlowCollector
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
    // Exceptions raised in StateCollector reach the caller.
    flow(MelvaTraFlowCollector(useCase.repository, podcastId, null))
        .catch(MelvaTraErrorHandler(3, null))
        .flowOn(Dispatchers.IO)
        .collect(StateCollector(useCase, onSuccess, onError, 5))
}
