/*
 * Holds a list of live data entries and emits it, wrapped as a success Result, into any collector
 * it is given.
 */
package app.automotive.live

import com.nordetor.serdata.entities.live.LiveDataEntity
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector

class LiveDataHandleValue(private val liveData: List<LiveDataEntity>) {

    suspend fun invoke(collector: FlowCollector<Any?>): Any? {
        return collector.emit( Result.Success(liveData) )
    }
}
