/*
 * Maps any exception caught from the section audios flow to one Result.Error with
 * ErrorEntity.Unknown; the exception's own details are dropped.
 */
package app.data.detail

import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

internal class SectionAudiosErrorHandler : suspend (FlowCollector<Result<Nothing>>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Result<Nothing>>, e: Throwable) {
        collector.emit(Result.Error(ErrorEntity.Unknown))
    }
}
