package app.search.usecase

import usecase.CoroutineLauncher
import app.search.SearchRepository
import com.nordetor.ser.common.entities.SearchProgramEntity
import com.nordetor.serdata.entities.ErrorEntity

/**
 * The repository is public so invoker classes can call it directly.
 */
class SearchUseCase(
    val searchRepository: SearchRepository
) : CoroutineLauncher() {

    /** Loads page [page] of [pageSize] programmes found for [query] and hands it to one callback. */
    operator fun invoke(
        query: String,
        page: Int,
        pageSize: Int,
        onError: (ErrorEntity) -> Unit,
        onSuccess: (List<SearchProgramEntity>) -> Unit
    ) {
        launch { GetSearchResultInvoke(this@SearchUseCase, query, page, pageSize, onError, onSuccess).execute() }
    }
}
