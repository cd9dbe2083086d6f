/*
 * Looks up followed sections by id and reports them through callbacks. The repository is resolved
 * from Koin on first use and yields a flow of Result values. A launched coroutine collects that
 * flow, sending each Success to onSuccess and each Error to onFailure.
 */
package app.followed

import usecase.CoroutineLauncher
import app.result.Result
import app.mycontent.MyContentRepository as MyContentHolder
import org.koin.core.context.GlobalContext
import com.nordetor.ser.common.entities.FavouriteSectionEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.catch

class GetFollowedSections : CoroutineLauncher() {

    /**
     * NONE mode adds no locking, so the first read is the one that resolves the Koin lookup.
     */
    private val repositoryLazy: Lazy<MyContentHolder> = lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<MyContentHolder>()
    }

    fun fetchSections(
        idSections: List<String>,
        onFailure: (ErrorEntity) -> Unit,
        onSuccess: (List<FavouriteSectionEntity>) -> Unit
    ) {

        if (idSections.isEmpty()) {
            // Answers synchronously, so an empty request never resolves the repository.
            onSuccess(emptyList())
            return
        }

        launch {
            // An exception in this flow becomes ErrorEntity.Unknown, so its cause is lost.
            repositoryLazy.value.dataSource.getFollowedSections(idSections)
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
