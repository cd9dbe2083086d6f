/*
 * Runs the password update through UpdatePasswordFlow on Dispatchers.IO, with
 * UpdatePasswordErrorHandler handling exceptions, and collects on the caller's context. An error
 * result goes straight to onError with its own error. A success is cast to Empty and passed to
 * UpdatePwdUseCase.execute, which emits it again before onSuccess runs.
 */
package login

import app.result.Result
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import app.repository.UpdatePasswordErrorHandler
import app.repository.UpdatePasswordFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers

class UpdatePwdInvokeFlow(
    private val useCase: UpdatePwdUseCase,
    private val email: String,
    private val code: String,
    private val key: String,
    private val newPassword: String,
    private val onError: (ErrorEntity) -> Unit,
    private val onSuccess: (Empty) -> Unit
) {
    suspend fun invoke() {
        flow<Result<Any>> {
            UpdatePasswordFlow(
                repository = useCase.repository,
                email = email,
                code = code,
                key = key,
                newPassword = newPassword
            ).invoke(this)
        }
            .catch { e ->
                UpdatePasswordErrorHandler().invoke(this, e)
            }
            .flowOn(Dispatchers.IO)
            .collect {
                // The flow is typed Result<Any>, so the cast throws ClassCastException if a
                // success carries anything other than Empty.
                when (it) {
                    is Result.Success -> useCase.execute(onError, onSuccess, it.data as Empty)
                    is Result.Error -> onError(it.error)
                }
            }
    }
}
