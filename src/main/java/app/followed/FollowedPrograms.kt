/*
 * Loads the followed programs for a list of ids and hands them back through callbacks. An empty
 * list yields onSuccess(emptyList()) immediately; otherwise a launched coroutine collects the
 * repository flow and maps each Result to onError or onSuccess. Uncaught upstream exceptions
 * become ErrorEntity.Unknown.
 */
package app.followed

import app.result.Result
import app.mycontent.MyContentRepository
import app.tasks.DependencyContainer
import usecase.CoroutineLauncher
import com.nordetor.ser.common.entities.ProgramEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.catch
import app.di.ComponentProvider

class FollowedPrograms(
) : CoroutineLauncher() {

    /**
     * Resolved once, without synchronization, on the first non-empty loadPrograms call, inside the
     * launched coroutine.
     */
    private val repository: MyContentRepository by lazy(LazyThreadSafetyMode.NONE, ProgramsRepositoryProvider())

    fun loadPrograms(
        idPrograms: List<String>,
        onError: (ErrorEntity) -> Unit,
        onSuccess: (List<ProgramEntity>) -> Unit,
    ) {
        if (idPrograms.isEmpty()) {
            onSuccess(emptyList())
        } else {
            launch {
                repository
                    .dataSource
                    .getFollowedPrograms(idPrograms = idPrograms)
                    .catch { onError.invoke(ErrorEntity.Unknown) }
                    .collect { result ->
                        when (result) {
                            is Result.Error -> onError(result.error)
                            is Result.Success -> onSuccess(result.data)
                        }
                    }
            }
        }
    }

    private class ProgramsRepositoryProvider : () -> MyContentRepository {
        override fun invoke(): MyContentRepository {
            // The generic get() picks the instance from the declared return type
            // MyContentRepository.
            return ComponentProvider
                .getComponent().container
                .scope()
                .get()
        }
    }
}
