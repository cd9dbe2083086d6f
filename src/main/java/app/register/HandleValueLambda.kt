/*
 * Emits the given Empty value as a success result into the collector.
 */
package app.register

import app.result.Result
import com.nordetor.serdata.entities.Empty
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Result<Empty>>.handleValueLambda(value: Empty){
    emit(Result.Success(value))
}
