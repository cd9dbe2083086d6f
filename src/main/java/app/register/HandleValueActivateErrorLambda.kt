/*
 * Emits one generic Unknown error into a String result flow, ignoring any cause.
 */
package app.register

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Result<String>>.handleValueActivateErrorLambda(){
    emit(Result.Error(ErrorEntity.Unknown))
}
