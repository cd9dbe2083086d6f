/*
 * Emits a single Unknown error result to the flow collector for whatever throwable it is given.
 */
package video.carousel

import com.nordetor.ser.common.entities.VideoContentEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

internal class VideoContentErrorCollector() {

    suspend fun collect(collector: FlowCollector<Result<VideoContentEntity>>, throwable: Throwable) {
        collector.emit(Result.Error(ErrorEntity.Unknown))
    }
}
