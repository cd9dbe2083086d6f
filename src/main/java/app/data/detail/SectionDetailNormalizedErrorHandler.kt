package app.data.detail

import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

internal class SectionDetailNormalizedErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Result<SectionEntity?>>, e: Throwable) {
        // All failures collapse into ErrorEntity.Unknown, and the cause is discarded.
        collector.emit(Result.Error(ErrorEntity.Unknown))
    }
}
