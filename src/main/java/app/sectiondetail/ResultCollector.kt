/*
 * Adapts a flow of Result to two callbacks: each emitted Error goes to onError with its
 * ErrorEntity, and each Success goes to onSuccess with its data.
 */
package app.sectiondetail

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class ResultCollector<T>(
    private val onError: (ErrorEntity) -> Unit,
    private val onSuccess: (T) -> Unit
) : FlowCollector<Result<T>> {

    override suspend fun emit(value: Result<T>) = when (value) {
        is Result.Error -> onError.invoke(value.error)
        is Result.Success -> onSuccess.invoke(value.data)
    }
}
