/*
 * Used from a flow catch block: it reports any upstream throwable to onError as
 * ErrorEntity.Unknown and ignores the collector and the exception.
 */
package app.news2

import app.detail.audio.MultiEventConsumer
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class GetCoverNewsErrorHandler(private val onError: MultiEventConsumer) {
    suspend operator fun invoke(
        flowCollector: FlowCollector<*>, errorEntity: Throwable,
    ) {
        onError(ErrorEntity.Unknown)
    }
}
