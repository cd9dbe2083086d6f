/*
 * Error handler for modifying a user: any throwable becomes an Unknown error, so the cause is not
 * passed on.
 */
package app.register2

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * ErrorHandler del método modifyUser(...) de RegisterRepository.kt.
 */
internal suspend fun FlowCollector<Result<String>>.modifyUserErrorHandler(
    throwable: Throwable,
): Unit {
    emit(Result.Error(ErrorEntity.Unknown))
}
