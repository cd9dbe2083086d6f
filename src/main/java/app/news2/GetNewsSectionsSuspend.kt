/*
 * Loads news sections from the repository and routes the outcome to callbacks: the source runs on
 * the IO dispatcher, upstream exceptions go to GetNewsSectionsErrorHandler, and each emitted
 * Result goes to NewsSectionsCollector.
 */
package app.news2

import com.nordetor.ser.common.entities.NewsSectionEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class GetNewsSectionsSuspend(
    private val useCase: NewsSectionsUseCase,
    private val onError: (ErrorEntity) -> Unit,
    private val onSuccess: (List<NewsSectionEntity>) -> Unit
) {
    /**
     * Suspends until the source completes; flowOn shifts only the upstream, so the callbacks run
     * in the caller's coroutine context.
     */
    suspend operator fun invoke() = useCase.repository.sectionsSource()
        .flowOn(Dispatchers.IO)
        .catch {
            GetNewsSectionsErrorHandler(onError).invoke(this, it)
        }.collect(NewsSectionsCollector(onError, onSuccess))
}
