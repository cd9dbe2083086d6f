/*
 * Loads the followed audios for a list of ids and returns them through callbacks. loadAudios
 * answers an empty id list at once; otherwise it launches a coroutine that collects the repository
 * flow and routes each Result to onError or onSuccess. The nested provider class fetches the
 * repository lazily from the dependency container.
 */
package app.followed

import app.result.Result
import app.mycontent.MyContentRepository
import app.tasks.DependencyContainer
import usecase.CoroutineLauncher
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.catch
import app.di.ComponentProvider

class FollowedAudios(
) : CoroutineLauncher() {

    private val repository: MyContentRepository by lazy(LazyThreadSafetyMode.NONE, AudiosRepositoryProvider())

    fun loadAudios(
        idAudios: List<String>,
        onError: (ErrorEntity) -> Unit,
        onSuccess: (List<AudioEntity>) -> Unit,
    ) {
        // An empty list skips the repository, so onSuccess(emptyList()) runs synchronously and the
        // lazy repository is never resolved.
        if (idAudios.isEmpty()) {
            onSuccess(emptyList())
        } else {
            launch {
                repository
                    .dataSource
                    .getFollowedAudios(idAudios = idAudios)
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

    private class AudiosRepositoryProvider : () -> MyContentRepository {
        override fun invoke(): MyContentRepository {
            return ComponentProvider
                .getComponent().container
                .scope()
                .get()
        }
    }
}
