/*
 * Fetches one program's audio through the repository's service, maps the response to a Result and
 * emits exactly one value: the list on success, otherwise an error.
 */
package app.repository

import app.network2.ResponseMapper
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

suspend fun <T> FlowCollector<Result<List<T>>>.flashSportsNewsFlow(
    repository: NewsIn3MinutesRepository
) {
    val response = repository.service.fetchProgram7149Audio()
    val result = ResponseMapper.toResult(response)
    when (result) {
        is Result.Success -> {
            // An empty list is reported as an Unknown error rather than as success.
            if (result.data.isNotEmpty())
                emit(Result.Success(result.data as List<T>))
            else
                emit(Result.Error(ErrorEntity.Unknown))
        }
        is Result.Error -> emit(Result.Error(result.error))
    }
}
