package app.cover2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import app.result.Result
import com.nordetor.ser.presentation.entities.bulletin.BulletinEntity
import com.nordetor.serdata.entities.ErrorEntity

/**
 * Reads the bulletins for query from serPodRepository and hands each list to fetchAndEmit.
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
            .collect { result ->
                // Any failure is reported as Unknown; a list goes through fetchAndEmit.
                when (result) {
                    is Result.Error -> profile(ErrorEntity.Unknown)
                    is Result.Success -> useCase.fetchAndEmit(profile, callback, result.data)
                }
            }

    }
}
