/*
 * Turns any throwable from the reset flow into one emitted Unknown error.
 */
package app.login.mail

import app.result.Result
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Result<Empty>>.sendMailResetErrorHandler(e: Throwable) {
    emit(Result.Error(ErrorEntity.Unknown))
}
