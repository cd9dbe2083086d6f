/*
 * Wraps the given string as a success and emits it into the collector.
 */
package app.register

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Result<String>>.handleValueActivateLambda(value: String){
    emit(Result.Success(value))
}
