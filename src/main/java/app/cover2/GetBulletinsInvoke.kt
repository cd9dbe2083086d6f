package app.cover2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import login.ResultCollector

/**
 * Reads the bulletins for query from serPodRepository and hands each result to a ResultCollector.
 */
class GetBulletinsInvoke (
    private val useCase: SerPodUseCase,
    private val query: String,
    private val profile: (Nothing) -> Unit,
    private val callback: (Nothing) -> Unit
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {

        // The repository flow runs on IO; collection, and so the ResultCollector callbacks, stay
        // in the caller's context.
        useCase.serPodRepository.getBulletins(query)
            .flowOn(Dispatchers.IO)
            .collect(
                ResultCollector(
                    useCase,
                    profile,
                    callback,
                    6,
                )
            )

    }
}
