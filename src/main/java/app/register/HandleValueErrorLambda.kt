/*
 * Emits a single Unknown error into a flow of Empty results, with no details about the cause
 * attached.
 */
package app.register

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.Empty
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Result<Empty>>.handleValueErrorLambda( ){
            emit(Result.Error(ErrorEntity.Unknown))
}
