package app.cover2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import login.ResultCollector
import com.nordetor.ser.presentation.entities.bulletin.BulletinEntity
import com.nordetor.serdata.entities.ErrorEntity

/**
 * Reads the bulletins for query from serPodRepository and hands each result to a ResultCollector.
 */
class GetBulletinsInvoke (
    private val useCase: SerPodUseCase,
    private val query: String,
    private val profile: (ErrorEntity) -> Unit,
    private val callback: (List<BulletinEntity>) -> Unit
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
                )
            )

    }
}
