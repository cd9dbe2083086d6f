package app.unregister

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.login.LoginEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The account-deletion link's e, c, k and r go to verifyUserRelease (userRelease); the answer
 * reaches success or error on the main thread.
 */
operator fun UserReleaseUseCase.invoke(
    login: String,
    nombre: String,
    password: String,
    email: String,
    error: (ErrorEntity) -> Unit,
    success: (LoginEntity) -> Unit
) = launch {
    // Upstream exceptions go to UserReleaseErrorHandler, which stops the trace and emits Unknown.
    // Upstream runs on IO.
    flow<Result<LoginEntity>> { UserReleaseFlow(repository, login, nombre, password, email)(this) }
        .catch {
            UserReleaseErrorHandler(repository).handle(this, it)
        }
        .flowOn(Dispatchers.IO)
        .collect {
            when (it) {
                is Result.Success -> releaseUser(success, error, it.data)
                is Result.Error -> error(it.error)
            }
        }
}
