/*
 * Ignores the thrown cause and emits a generic Unknown error Result into the given collector.
 */
package app.automotive.live

import com.nordetor.serdata.entities.ErrorEntity
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector

class LiveDataErrorHandler {

    suspend fun invoke(collector: FlowCollector<Any?>, cause: Throwable): Any? {
        return collector.emit( Result.Error( ErrorEntity.Unknown) )
    }
}
