/*
 * Runs email/password login, social login and user reload by id as repository flows, each
 * collected in a coroutine started by launch and passed to handleResult. Errors go to onError, and
 * service codes are translated into specific ErrorEntity values. Success goes to onLoginSuccess,
 * which subscribes to alerts and then hands off to LoginSuccessEmitter. Callers learn the outcome
 * only through the onError and onSuccess callbacks.
 */
package login

import usecase.CoroutineLauncher
import app.notifications.AlertTagsRepository
import app.repository.UserSessionRepository
import app.result.Result
import validation.EmailValidator
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class LoginUseCase(
    val validationMail: EmailValidator,
    val repository: UserSessionRepository,
    val tagsRepository: AlertTagsRepository
): CoroutineLauncher() {

    suspend fun handleResult(
        onError: (ErrorEntity) -> Unit,
        onSuccess: (Empty) -> Unit,
        result: Result<Empty>
    ) {
        when (result) {
            is Result.Error -> {
                when (val error = result.error) {
                    is ErrorEntity.Unknown -> {
                        onError(ErrorEntity.Unknown)
                    }

                    is ErrorEntity.Service -> {
                        // Codes with no branch, such as 6, 9 or 10, fall to else and are reported
                        // as Unknown, just as code 0 is.
                        onError(when (error.code) {
                            0 -> ErrorEntity.Unknown
                            1 -> ErrorEntity.ActivationPending
                            2 -> ErrorEntity.UserNoExist
                            3 -> ErrorEntity.PwdInvalid
                            4 -> ErrorEntity.TechnicalProblems
                            5 -> ErrorEntity.InvalidToken
                            7 -> ErrorEntity.NotRegisterByRS
                            8 -> ErrorEntity.RegisterByUU
                            11 -> ErrorEntity.UserDeleted
                            15 -> ErrorEntity.RegisterByRS
                            16 -> ErrorEntity.ActivateWithoutPwd
                            else -> ErrorEntity.Unknown
                        })
                    }

                    else -> Unit
                }
            }

            is Result.Success -> {
                onLoginSuccess(onError, onSuccess, result.data)
            }
        }
    }

    suspend fun onLoginSuccess(
        onError: (ErrorEntity) -> Unit,
        onSuccess: (Empty) -> Unit,
        empty: Empty
    ) {
        // onSuccess fires only after subscribeToAlerts returns. If it throws, the catch turns the
        // already successful login into an Unknown error.
        flow<Result<Empty>> {
            tagsRepository.subscribeToAlerts(true)
            // The emitter receives this flow's collector, so whatever it emits reaches the collect
            // below and is routed to onSuccess or onError.
            LoginSuccessEmitter(empty, this@LoginUseCase)(this)
        }
            .catch { emit(Result.Error(ErrorEntity.Unknown)) }
            .flowOn(Dispatchers.Default)
            .collect {
                when (it) {
                    is Result.Success -> onSuccess(it.data)
                    is Result.Error -> onError(it.error)
                }
            }
    }

    fun loadUser(
        userId: String,
        prod: String,
        onError: (ErrorEntity) -> Unit,
        onSuccess: (Empty) -> Unit
    ) {
        // flowOn(Dispatchers.IO) moves only the upstream repository work. handleResult still runs
        // in the coroutine started by launch.
        launch {
            repository
                .loadUser(userId, prod)
                .flowOn(Dispatchers.IO)
                .collect { handleResult(onError, onSuccess, it) }
        }
    }

    fun login(
        email: String,
        pwd: String,
        prod: String,
        onError: (ErrorEntity) -> Unit,
        onSuccess: (Empty) -> Unit
    ) {
        if (validationMail.isValid(email))
            launch {
                repository.login(email, pwd, prod)
                    .flowOn(Dispatchers.IO)
                    .collect { handleResult(onError, onSuccess, it) }
            }
        else
            launch {
                // A malformed email never reaches the repository. Its error is still delivered
                // through launch, like the valid-email branch.
                onError(ErrorEntity.InvalidEmail)
            }
    }

    fun loginWithSocial(
        mail: String,
        snuserid: String,
        idSocial: String,
        prod: String,
        tokenSocial: String,
        onError: (ErrorEntity) -> Unit,
        onSuccess: (Empty) -> Unit,
    ) {
        launch {
            // Unlike login, no email check runs here, so mail goes to the repository unvalidated.
            repository.loginWithSocial(mail, snuserid, idSocial, prod, tokenSocial)
                .flowOn(Dispatchers.IO)
                .collect { handleResult(onError, onSuccess, it) }
        }
    }
}
