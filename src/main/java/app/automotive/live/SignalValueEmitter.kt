/*
 * Holds one live signal mounts entity and emits it to the given collector as a single
 * Result.Success.
 */
package app.automotive.live

import com.nordetor.serdata.entities.live.LiveSignalMountsEntity
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

class SignalValueEmitter(private val entity: LiveSignalMountsEntity) {

    suspend fun emitTo(collector: FlowCollector<Result<LiveSignalMountsEntity>>) {
        collector.emit(Result.Success(entity))
    }
}
