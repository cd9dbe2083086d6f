/*
 * Reports any failure to the collector as Result.Error(ErrorEntity.Unknown), ignoring the
 * throwable's type and message.
 */
package app.automotive.live

import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.live.LiveSignalMountsEntity
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

class SignalErrorHandler {

    suspend fun handleError(
        collector: FlowCollector<Result<LiveSignalMountsEntity>>,
        throwable: Throwable
    ) {
        collector.emit(Result.Error(ErrorEntity.Unknown))
    }
}
