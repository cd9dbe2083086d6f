/*
 * Maps any thrown cause to a single unknown-error result, so the collector always receives exactly
 * one value on failure.
 */
package app.login.mail

import app.result.Result
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class SendMailConfirmErrorFlow : suspend (FlowCollector<Result<Empty>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Result<Empty>>, cause: Throwable) {
        collector.emit(
            Result.Error(ErrorEntity.Unknown)
        )
    }
}
