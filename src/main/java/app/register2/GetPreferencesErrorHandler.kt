/*
 * Error handler for fetching preferences: whatever was thrown, the flow receives a single Unknown
 * error, so callers cannot tell failure causes apart.
 */
package app.register2

import app.result.Result
import com.nordetor.ser.common.entities.PreferencesEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * ErrorHandler del método getPreferences(...) de RegisterRepositoryCRCL.kt.
 */
internal suspend fun FlowCollector<Result<PreferencesEntity>>.getPreferencesErrorHandler(
    throwable: Throwable,
): Unit {
    emit(Result.Error(ErrorEntity.Unknown))
}
