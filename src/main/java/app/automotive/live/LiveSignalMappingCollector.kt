/*
 * Passes each result through unchanged in kind: an Error keeps its error and a Success keeps its
 * data, each in a new Result instance.
 */
package app.automotive.live

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.live.LiveSignalMountsEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Re-wraps each [Result] emission as a [Result<LiveSignalMountsEntity>]
 * before forwarding it to [downstream].
 */
class LiveSignalMappingCollector(
    private val downstream: FlowCollector<Result<LiveSignalMountsEntity>>,
) : FlowCollector<Result<LiveSignalMountsEntity>> {
    /**
     * The when lists both Result cases, so no value is dropped.
     */
    override suspend fun emit(value: Result<LiveSignalMountsEntity>) {
        val mapped: Result<LiveSignalMountsEntity> = when (value) {
            is Result.Error -> Result.Error(value.error)
            is Result.Success -> Result.Success(value.data)
        }
        // Suspends until the downstream collector has handled the value.
        downstream.emit(mapped)
    }
}
