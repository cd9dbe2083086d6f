/*
 * Turns any failure thrown while attaching a social account into one Unknown error, ignoring the
 * throwable's type and message.
 */
package app.register2

import app.result.Result
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * ErrorHandler del método attachRS(...) de AttachRsRepository.kt.
 */
internal suspend fun FlowCollector<Result<Empty>>.attachRsErrorHandler(
    throwable: Throwable,
): Unit {
    emit(Result.Error(ErrorEntity.Unknown))
}
