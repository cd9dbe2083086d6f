/*
 * Fetches one video's content through the repository's service and emits the outcome into a flow
 * collector. The outcome is either an error result or a success result.
 */
package video.carousel

import com.nordetor.ser.common.entities.VideoContentEntity
import kotlinx.coroutines.flow.FlowCollector
import app.network2.toResult
import app.result.Result

internal class VideoContentCollector(
    private val repository: VideoCarruselContentRepository,
    private val videoId: String
) {

    suspend fun collect(collector: FlowCollector<Result<VideoContentEntity>>) {
        // The video id is sent as the request's url argument.
        val response = repository.service.fetchVideoContent(url = videoId)
        val result = response.toResult()
        when (result) {
            is Result.Error -> {
                collector.emit(Result.Error(result.error))
            }
            is Result.Success -> {
                // The data is cast to VideoContentEntity, and any other type throws
                // ClassCastException.
                collector.emit(Result.Success(result.data as VideoContentEntity))
            }
        }
    }
}
