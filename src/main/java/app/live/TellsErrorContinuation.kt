/*
 * Flow catch handler for the tabs flow that ignores the thrown cause and emits
 * Result.Error(ErrorEntity.Unknown), so collectors receive an error value instead of the
 * exception.
 */
package app.live

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.bulletin.SerTellYouTabEntity
import kotlinx.coroutines.flow.FlowCollector

public class TellsErrorContinuation() :
    suspend (FlowCollector<Result<List<SerTellYouTabEntity>>>, Throwable) -> Unit {
    public override suspend fun invoke(collector: FlowCollector<Result<List<SerTellYouTabEntity>>>, it: Throwable) {
        collector.emit(Result.Error(ErrorEntity.Unknown))
    }
}
