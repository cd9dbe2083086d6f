package app.register

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Every failure becomes ErrorEntity.Unknown, and the cause is not kept.
 */
suspend fun FlowCollector<Any?>.handleValueErrorLambda( ){
            emit(Result.Error(ErrorEntity.Unknown))
}
