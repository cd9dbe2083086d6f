package app.live

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Re-wraps every result it receives before passing it to the downstream collector.
 */
public class ResultMappingCollector<T : Any>(
    public val downstream: FlowCollector<Result<T?>>,
) : FlowCollector<Result<T?>> {
    public override suspend fun emit(value: Result<T?>) {
        // This when is an expression and must stay exhaustive, so a new Result subtype will not
        // compile here until it is handled.
        downstream.emit(
            when (value) {
                is Result.Error -> Result.Error(value.error)
                is Result.Success -> Result.Success(value.data)
            }
        )
    }
}
