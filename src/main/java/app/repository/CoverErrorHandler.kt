package app.repository

import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.SerCoverEntity
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

/**
 * The error handler for the flow.
 */
class CoverErrorHandler {

    /**
     * Invokes the error handler.
     *
     * @param collector The flow collector.
     * @param e The throwable.
     */
    suspend operator fun invoke(collector: FlowCollector<Result<SerCoverEntity>>, e: Throwable) {
        // The throwable is ignored, so every failure becomes ErrorEntity.Unknown and callers
        // cannot tell causes apart.
        collector.emit(value = Result.Error(error = ErrorEntity.Unknown))
    }
}
