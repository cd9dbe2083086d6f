/*
 * Emits the given Empty once as Result.Success, so that UpdatePwdUseCase.execute can pass it to
 * onSuccess.
 */
package login

import app.result.Result
import com.nordetor.serdata.entities.Empty
import kotlinx.coroutines.flow.FlowCollector

class UpdatePwdActivateFlow(
    private val result: Empty
) {
    suspend operator fun invoke(flowCollector: FlowCollector<Result<Empty>>) {
        flowCollector.emit(Result.Success(result))
    }
}
