package app.automotive.live

import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

// Re-wraps every incoming result and passes it on to the downstream collector.
class LiveDataResultMapper<T : Any>(private val downstream: FlowCollector<Result<T>>) :
    FlowCollector<Result<T>> {

    /**
     * Because this when is an expression, it compiles only while Error and Success are Result's
     * sole subtypes.
     */
    override suspend fun emit(value: Result<T>) {
        downstream.emit(
            when (value) {
                is Result.Error -> Result.Error(value.error)
                is Result.Success -> Result.Success(value.data)
            }
        )
    }
}
