/*
 * Looks up followed videos by id and passes them to callbacks. The repository is resolved lazily
 * from the global Koin context, and its flow is collected in a launched coroutine. Each Success
 * goes to onSuccess and each Error to onFailure.
 */
package app.followed

import usecase.CoroutineLauncher
import app.result.Result
import app.mycontent.MyContentRepository as MyContentHolder
import org.koin.core.context.GlobalContext
import com.nordetor.ser.common.entities.programDetail.VideoEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.catch

class GetFollowedVideos : CoroutineLauncher() {

    private val repositoryLazy: Lazy<MyContentHolder> = lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<MyContentHolder>()
    }

    fun fetchVideos(
        idVideos: List<String>,
        onFailure: (ErrorEntity) -> Unit,
        onSuccess: (List<VideoEntity>) -> Unit
    ) {

        // With no ids, onSuccess gets an empty list at once and nothing is launched.
        if (idVideos.isEmpty()) {
            onSuccess(emptyList())
            return
        }

        launch {
            // catch maps any upstream exception to ErrorEntity.Unknown.
            repositoryLazy.value.dataSource.getFollowedVideos(idVideos)
                .catch { onFailure(ErrorEntity.Unknown) }
                .collect { result ->
                    when (result) {
                        is Result.Success -> onSuccess(result.value)
                        is Result.Error -> onFailure(result.error)
                    }
                }
        }
    }
}
