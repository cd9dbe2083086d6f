/*
 * Unwraps each Result from a flow, passing the error entity to onError or the value to onSuccess,
 * so callers supply two plain callbacks.
 */
package app.radio2

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class ResultCallbackCollector<T>(
    private val onError: (ErrorEntity) -> Unit,
    private val onSuccess: (data: T) -> Unit,
) : FlowCollector<Result<T>> {
    override suspend fun emit(value: Result<T>) {
        when (value) {
            is Result.Error -> onError(value.error)
            is Result.Success -> onSuccess(value.value)
        }
    }
}
