/*
 * Fetches a podcast's details through the repository's API, maps the response with ResponseMapper
 * and emits one Result: the mapped error, the non-empty card list, or Unknown when the list is
 * empty.
 */
package app.podcasts

import app.result.Result
import com.nordetor.ser.common.entities.CardPaged
import app.network2.ResponseMapper
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class GetLocalPodcastFlow(
    private val repository: ElriNoRepository,
    private val podcastId: String
) {

    suspend operator fun invoke(flowCollector: FlowCollector<Result<List<CardPaged>>>) {
        val response = repository.service.getPodcastDetails(podcastId, deviceType = "android", 1, 10)
        when (val result = ResponseMapper.toResult(response)) {
            is Result.Error -> flowCollector.emit(Result.Error(result.error))
            is Result.Success -> {
                val element = result.data
                // An empty list is treated as a failure, so collectors never receive an empty
                // success.
                if (element.isNotEmpty()) {
                    flowCollector.emit(Result.Success(element))
                } else {
                    flowCollector.emit(Result.Error(ErrorEntity.Unknown))
                }
            }
        }
    }
}
