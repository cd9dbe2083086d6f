package app.unregister

import ads.CallbackFunction
import ads.SwitchCallbackFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import login.ResultCollector

suspend fun UserReleaseUseCase.userReleaseInvoke(
    login: String,
    nombre: String,
    password: String,
    email: String,
    success: SwitchCallbackFunction,
    error: CallbackFunction
) {
    // Upstream exceptions go to userReleaseErrorHandler, and nothing is emitted for them. Upstream
    // runs on IO.
    userReleaseFlow(repository, login, nombre, password, email)
        .catch {
            userReleaseErrorHandler(repository)
        }
        .flowOn(Dispatchers.IO)
        .collect(ResultCollector(this, success, error, 8))
}
