/*
 * Supplies a flow body that emits the given live entities once and unchanged as Result.Success; it
 * does no sorting or filtering of its own.
 */
package app.live

import app.result.Result
import com.nordetor.serdata.entities.live.LiveDataEntity
import kotlinx.coroutines.flow.FlowCollector

public class LiveDataSortContinuation(public val entities: List<LiveDataEntity>) :
    suspend (FlowCollector<Result<List<LiveDataEntity>>>) -> Unit {
    public override suspend fun invoke(collector: FlowCollector<Result<List<LiveDataEntity>>>) {
        collector.emit(Result.Success(entities))
    }
}
