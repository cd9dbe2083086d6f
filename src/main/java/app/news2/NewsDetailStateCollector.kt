package app.news2

import app.result.Result
import com.nordetor.ser.common.entities.NewsDetailEntity
import com.nordetor.ser.common.entities.NewsDetailResponseEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives the news detail answer of GetNewsDetail.fetch: an error goes to onError, a detail is
 * turned into its blocks by handleResponse, which hands them to onSuccess.
 */
class NewsDetailStateCollector(
    private val useCase: GetNewsDetail,
    private val onError: (error: ErrorEntity) -> Unit,
    private val onSuccess: (data: List<NewsDetailEntity>) -> Unit
) : FlowCollector<Result<NewsDetailResponseEntity>> {

    override suspend fun emit(value: Result<NewsDetailResponseEntity>) {
        when (value) {
            is Result.Error -> onError(value.error)
            is Result.Success -> useCase.handleResponse(onError, onSuccess, value.data)
        }
    }
}
