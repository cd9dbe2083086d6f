/*
 * Password-reset entry point: updatePwd starts UpdatePwdInvokeFlow in a coroutine through
 * CoroutineLauncher against the session repository, and that flow calls execute on success as the
 * second stage. execute wraps the Empty in UpdatePwdActivateFlow on Dispatchers.Default, maps any
 * exception to Unknown through UpdatePwdActivateErrorHandler, and routes the single result to
 * onSuccess or onError.
 */
package login

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import app.repository.UserSessionRepository
import com.nordetor.serdata.entities.Empty
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers
import usecase.CoroutineLauncher

@Suppress("SpellCheckingInspection")
class UpdatePwdUseCase(val repository: UserSessionRepository) : CoroutineLauncher() {

    /**
     * The parameter named email holds the Empty success value, not an address.
     */
    suspend fun execute(onError: (ErrorEntity) -> Unit, onSuccess: (Empty) -> Unit, email: Empty) {
        flow<Result<Empty>> {
            UpdatePwdActivateFlow(email).invoke(this)
        }
            .catch { e ->
                UpdatePwdActivateErrorHandler().invoke(this, e)
            }
            .flowOn(Dispatchers.Default)
            .collect {
                when (it) {
                    is Result.Success -> onSuccess(it.data)
                    is Result.Error -> onError(it.error)
                }
            }
    }

    /**
     * Sets the new password of the account that the mailed link names (its e, c and k).
     */
    fun updatePwd(
        email: String,
        code: String,
        key: String,
        newPassword: String,
        onError: (ErrorEntity) -> Unit,
        onSuccess: (Empty) -> Unit
    ) {
        launch {
            UpdatePwdInvokeFlow(this@UpdatePwdUseCase, email, code, key, newPassword, onError, onSuccess)
                .invoke()
        }
    }

}
