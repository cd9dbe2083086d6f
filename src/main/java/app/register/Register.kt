/*
 * Wraps an email in a coroutine flow and hands it back through callbacks. The flow body runs on
 * Dispatchers.Default, while collection and the callbacks run in the caller's context. Failures
 * are reported as an Unknown error.
 */
package app.register

import app.result.Result
import app.register2.RegisterRepository
import usecase.CoroutineLauncher
import com.nordetor.serdata.entities.ErrorEntity
import validation.EmailValidator
import validation.PasswordValidator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class Register(
    validationMail: EmailValidator,
    validationPassword: PasswordValidator,
    val repository: RegisterRepository
) : CoroutineLauncher() {

    suspend fun registerAndObserve(
        onNext: (String) -> Unit,
        onError: ((ErrorEntity) -> Unit)?,
        email: String
    ) {
        // Only the upstream emit is guarded by catch. An exception thrown inside onNext or onError
        // propagates to the caller.
        flow<Result<String>> {
            emit(Result.Success(email))
        }.catch { emit(Result.Error(ErrorEntity.Unknown)) }
            .flowOn(Dispatchers.Default)
            .collect {
                // If onError is null, errors are silently dropped.
                when (it) {
                    is Result.Success -> onNext(it.data)
                    is Result.Error -> onError?.invoke(it.error)
                }
            }
    }

}
