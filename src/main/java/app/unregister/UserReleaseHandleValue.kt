/*
 * Emits an already loaded LoginEntity as a success, with no network call and no trace.
 */
package app.unregister

import app.result.Result
import com.nordetor.serdata.entities.login.LoginEntity
import kotlinx.coroutines.flow.FlowCollector

internal class UserReleaseHandleValue(
    private val entity: LoginEntity
) {
    suspend fun handle(flowCollector: FlowCollector<Result<LoginEntity>>) {
        flowCollector.emit(Result.Success(entity))
    }
}
