/*
 * Requests audio news for one station through the repository's service, maps the response to a
 * Result and emits exactly one value: the non-empty list, otherwise an error.
 */
package app.repository

import app.network2.ResponseMapper
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

suspend fun <T> FlowCollector<Result<List<T>>>.favoriteStationNewsFlow(
    repository: NewsIn3MinutesRepository,
    station: String
) {
    // The platform string and both numeric arguments are fixed, so only the station changes
    // between calls.
    val response =
        repository.service.fetchAudioNews(
            station,
            "android",
            1,
            1
        )

    val result = ResponseMapper.toResult(response)
    when (result) {
        is Result.Success -> {
            // Empty data counts as an Unknown error.
            if (result.data.isNotEmpty())
                emit(Result.Success(result.data as List<T>))
            else
                emit(Result.Error(ErrorEntity.Unknown))
        }
        is Result.Error -> emit(Result.Error(result.error))
    }
}
