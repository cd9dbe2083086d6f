/*
 * Forwards each news Result to a downstream collector, rebuilding Error around the same error and
 * Success around the same list, so content and order pass through unchanged.
 */
package app.live

import app.result.Result
import app.result.Result.Error
import app.result.Result.Success
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.news.SerNewsEntity
import kotlinx.coroutines.flow.FlowCollector

class MappingCollector(
    private val downstream: FlowCollector<Result<List<SerNewsEntity>>>
) : FlowCollector<Result<List<SerNewsEntity>>> {

  override suspend fun emit(value: Result<List<SerNewsEntity>>) {
    when (value) {
      is Error ->
        downstream.emit(Error(value.error))
      is Success ->
        downstream.emit(Success(value.value))
    }
  }
}
