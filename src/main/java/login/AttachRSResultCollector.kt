/*
 * Collector that sends each Result<Empty> to its matching callback, passing the error on
 * unchanged, unlike AttachRSInvokeFlow, which maps every error to AttachError.
 */
package login

import app.result.Result
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class AttachRSResultCollector<T>(
    private val onError: (error: ErrorEntity) -> Unit,
    private val onSuccess: (Empty) -> Unit
) : FlowCollector<Result<Empty>> {
    override suspend fun emit(value: Result<Empty>) {
        when (value) {
            is Result.Error -> {
                onError(value.error)
            }
            is Result.Success -> {
                onSuccess.invoke(value.data)
            }
        }
    }
}
