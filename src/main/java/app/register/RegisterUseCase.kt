/*
 * Turns registration and activation results into callbacks. dispatchResult passes a success to
 * collectRegistration, which runs a second flow on Default and splits its Result between onSuccess
 * and onError, and maps an error from its service code to an ErrorEntity. collectActivation does
 * the same second step for a String result with the activation handlers. ActivationCoroutine and
 * SocialRegisterCoroutine read the public repository to build their request flows.
 */
package app.register

import app.register2.RegisterRepository2
import usecase.CoroutineLauncher
import com.nordetor.ser.presentation.screens.login.ActivationFailureHandler
import com.nordetor.ser.presentation.screens.login.ActivationSuccessHandler
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import app.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import validation.EmailValidator
import validation.PasswordValidator

public class RegisterUseCase(
    private val validationMail: EmailValidator,
    private val validationPassword: PasswordValidator,
    val repository: RegisterRepository2
) : CoroutineLauncher() {

    /** The mail check a registration passes before it is sent. */
    val validator: EmailValidator
        get() = validationMail

    // Service error codes are mapped to the matching error entity.
    suspend fun dispatchResult(
        onError: (ErrorEntity) -> Unit,
        onSuccess: (Empty) -> Unit,
        result: Result<Empty>
    ) {
        when (result) {
            is Result.Success -> {
                collectRegistration(onError, onSuccess, result.value)
            }
            is Result.Error -> {
                // Only Service errors carry a code, so for any other error, or a Service error
                // whose code is null, this block calls nothing.
                val error = result.error as? ErrorEntity.Service

                error?.code?.let {
                    // Each code reaches onError exactly once: code 12 gives RegisteredUser, while
                    // 0 and any unlisted code, such as 5, give Unknown.
                    when (it) {
                        0 -> {
                            onError(ErrorEntity.Unknown)
                        }
                        6 -> {
                            onError(ErrorEntity.InvalidToken)
                        }
                        10 -> {
                            onError(ErrorEntity.ActivateWithoutPwd)
                        }
                        11 -> {
                            onError(ErrorEntity.ActivationPending)
                        }
                        12 -> {
                            onError(ErrorEntity.RegisteredUser)
                        }
                        13 -> {
                            onError(ErrorEntity.InvalidEmail)
                        }
                        14 -> {
                            onError(ErrorEntity.PwdInvalid)
                        }
                        else -> {
                            onError(ErrorEntity.Unknown)
                        }
                    }
                }

                // An Unknown error is passed on unchanged, so an error that is neither Service nor
                // Unknown reaches no callback at all.
                if (result.error is ErrorEntity.Unknown) {
                    onError(ErrorEntity.Unknown)
                }
            }
        }
    }

    /**
     * The empty value goes to handleValueLambda inside the flow builder. If that throws, catch
     * calls handleValueErrorLambda in its place, and whatever Result is emitted goes to one of the
     * two callbacks.
     */
    suspend fun collectRegistration(
        onError: (ErrorEntity) -> Unit,
        onSuccess: (Empty) -> Unit,
        empty: Empty
    ) {
        // Only the value flow and its catch run on Default. The callbacks run in the caller's
        // context.
        flow<Result<Empty>> { handleValueLambda(empty) }
            .catch { handleValueErrorLambda() }
            .flowOn(Dispatchers.Default)
            .collect {
                when (it) {
                    is Result.Success -> onSuccess(it.data)
                    is Result.Error -> onError(it.error)
                }
            }
    }

    /**
     * Has the same shape as collectRegistration for a String payload, using the activation
     * handlers and the activate variants of the value and error lambdas.
     */
    suspend fun collectActivation(
        onError: ActivationFailureHandler,
        onSuccess: ActivationSuccessHandler,
        result: String
    ) {
        flow<Result<String>> { handleValueActivateLambda(result) }
            .catch { handleValueActivateErrorLambda() }
            .flowOn(Dispatchers.Default)
            .collect {
                when (it) {
                    is Result.Success -> onSuccess(it.data)
                    is Result.Error -> onError(it.error)
                }
            }
    }
}
