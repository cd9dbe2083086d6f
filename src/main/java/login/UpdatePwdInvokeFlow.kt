package login

import ads.CallbackAdapter
import ads.CallbackFunction
import app.interest2.StateCollector
import app.repository.UpdatePasswordErrorHandler
import app.repository.UpdatePasswordFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers

class UpdatePwdInvokeFlow(
    private val useCase: UpdatePwdUseCase,
    private val email: String,
    private val oldPassword: String,
    private val newPassword: String,
    private val token: String,
    private val onError: CallbackFunction,
    private val onSuccess: CallbackAdapter
) {
    suspend fun invoke() {
        // flowOn below moves this builder to Dispatchers.IO; collection stays in the caller's
        // context.
        flow {
            UpdatePasswordFlow(
                repository = useCase.repository,
                email = email,
                oldPassword = oldPassword,
                newPassword = newPassword,
                token = token
            ).invoke(this)
        }
            .catch { e ->
                UpdatePasswordErrorHandler().invoke(this, e)
            }
            .flowOn(Dispatchers.IO)
            .collect(StateCollector(useCase, onError, onSuccess, 3))
    }
}
