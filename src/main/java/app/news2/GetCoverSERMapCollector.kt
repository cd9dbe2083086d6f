/*
 * Passes each result on to the downstream collector, rebuilding Success or Error around the same
 * data or error, so the downstream sees the same content in a new wrapper.
 */
package app.news2

import app.result.Result
import com.nordetor.ser.common.entities.NewsCoverEntity
import kotlinx.coroutines.flow.FlowCollector

class GetCoverSERMapCollector(
    private val downstream: FlowCollector<Result<List<NewsCoverEntity>>>
) :
    FlowCollector<Result<List<NewsCoverEntity>>> {
    override suspend fun emit(value: Result<List<NewsCoverEntity>>) {
        downstream.emit(
            when (value) {
                is Result.Success -> Result.Success(value.data)
                is Result.Error -> Result.Error(value.error)
            }
        )
    }
}
