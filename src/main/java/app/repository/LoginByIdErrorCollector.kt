/*
 * Emits exactly one Result.Error carrying ErrorEntity.Unknown, so callers get a generic failure
 * without any detail or cause.
 */
package app.repository

import app.result.Result
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

// Error handler for UserSessionRepository.loginById
internal suspend fun FlowCollector<Result<Empty>>.collectLoginByIdError() {
    emit(Result.Error(ErrorEntity.Unknown))
}
