/*
 * Ends a failed release flow by stopping the repository's trace, which must already be assigned,
 * and emitting ErrorEntity.Unknown whatever the exception.
 */
package app.unregister

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.login.LoginEntity
import kotlinx.coroutines.flow.FlowCollector

internal class UserReleaseErrorHandler(private val repository: UserReleaseRepository) {
    suspend fun handle(flowCollector: FlowCollector<Result<LoginEntity>>, exception: Throwable) {
        repository.trace.stop()
        flowCollector.emit(Result.Error(ErrorEntity.Unknown))
    }
}
