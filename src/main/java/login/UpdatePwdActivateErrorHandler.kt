/*
 * Replaces any exception from the password-update success flow with one Result.Error carrying
 * ErrorEntity.Unknown and discards the throwable.
 */
package login

import app.result.Result
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class UpdatePwdActivateErrorHandler {
    suspend operator fun invoke(flowCollector: FlowCollector<Result<Empty>>, throwable: Throwable) {
        flowCollector.emit(Result.Error(ErrorEntity.Unknown))
    }
}
