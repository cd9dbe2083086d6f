/*
 * Runs one search request: it collects the repository flow for query, page and pageSize, with the
 * upstream work moved to the IO dispatcher, and routes each Success to onSuccess and each Error to
 * onError. Both callbacks run in the coroutine that calls execute.
 */
package app.search.usecase

import app.result.Result
import com.nordetor.ser.common.entities.SearchProgramEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class GetSearchResultInvoke(
    private val useCase: SearchUseCase,
    private val query: String,
    private val page: Int,
    private val pageSize: Int,
    private val onError: (ErrorEntity) -> Unit,
    private val onSuccess: (List<SearchProgramEntity>) -> Unit
) {
    suspend fun execute() {
        useCase.searchRepository.getSearchResult(query, page, pageSize)
            .flowOn(Dispatchers.IO)
            .catch {
                // Any exception thrown upstream becomes ErrorEntity.Unknown and ends the flow; an
                // exception thrown inside the collect block is not caught here.
                onError.invoke(ErrorEntity.Unknown)
            }.collect { result ->
                when (result) {
                    is Result.Success -> { onSuccess.invoke(result.data) }
                    is Result.Error -> { onError.invoke(result.error) }
                }
            }
    }
}
