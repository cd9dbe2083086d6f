/*
 * Finishes a user release by passing a LoginEntity to UserReleaseHandleValue on the Default
 * dispatcher. The single Result it emits is sent to success or error in the collector's own
 * context, because flowOn moves only the upstream.
 */
package app.unregister

import app.result.Result
import usecase.CoroutineLauncher
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.login.LoginEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UserReleaseUseCase(val repository: UserReleaseRepository) : CoroutineLauncher() {
    suspend fun releaseUser(
        success: (LoginEntity) -> Unit,
        error: (ErrorEntity) -> Unit,
        login: LoginEntity
    ) {
        flow<Result<LoginEntity>> { UserReleaseHandleValue(login).handle(this) }
            .catch {
                // Any exception from the handler becomes an Unknown error instead of escaping
                // collect.
                emit(Result.Error(ErrorEntity.Unknown))
            }.flowOn(Dispatchers.Default)
            .collect {
                when (it) {
                    is Result.Success -> success(it.data)
                    is Result.Error -> error(it.error)
                }
            }
    }
}
