/*
 * Turns any failure of a news-detail flow into a single Result.Error carrying ErrorEntity.Unknown,
 * emitted to the given collector.
 */
package app.news2

import com.nordetor.ser.common.entities.NewsDetailResponseEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

internal class GetNewsDetailErrorHandler {
    suspend operator fun invoke(
        flow: FlowCollector<Result<NewsDetailResponseEntity>>, throwable: Throwable
    ) {
        flow.emit(Result.Error(ErrorEntity.Unknown))
    }
}
