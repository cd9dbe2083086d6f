/*
 * Sends account mails through repositoryCRCL and reports each outcome to callbacks supplied by the
 * caller. There are three kinds: a confirmation request, a mail chosen by language or a reset, and
 * an activation mail chosen by a flag. Each public entry starts a coroutine with launch. It builds
 * a flow whose repository call and matching catch run on Dispatchers.IO, and the catch turns
 * failures into a Result. The resulting Result is collected into handleResult, which maps errors
 * to the ErrorEntity values callers receive and passes successes through collectResult to
 * onResult.
 */
package login

import usecase.CoroutineLauncher
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import app.result.Result
import app.login.mail.SendMailActivateErrorFlow
import app.login.mail.SendMailActivateFlow
import app.login.mail.SendMailBienvenidaErrorFlow
import app.login.mail.SendMailBienvenidaFlow
import app.login.mail.sendMailConfirmActivation
import app.login.mail.sendMailConfirmActivationErrorHandler
import app.login.mail.SendMailConfirmErrorFlow
import app.login.mail.SendMailConfirmFlow
import app.login.mail.SendMailRepository
import app.login.mail.SendMailRepositoryCRCL
import app.login.mail.sendMailReset
import app.login.mail.sendMailResetErrorHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import validation.EmailValidator

class SendMail(
    private val validationMail: EmailValidator,
    repository: SendMailRepository,
    private val repositoryCRCL: SendMailRepositoryCRCL
) : CoroutineLauncher() {

    /**
     * Unlike invoke, this takes the confirm path without validating the address, and it is the
     * only entry that forwards the name, device and country fields.
     */
    fun sendMailRequest(email: String,
                        pwd: String,
                        firstName: String?,
                        lastName: String?,
                        deviceId: String?,
                        country: String?,
                        prod: String,
                        onError: (ErrorEntity) -> Unit, onResult: (Empty) -> Unit) {
        launch {
            // flowOn(Dispatchers.IO) runs the request and its catch handler on IO. The collect and
            // the callbacks stay in launch's context.
            flow(SendMailConfirmFlow(
                repositoryCRCL,
                email, pwd, firstName, lastName, deviceId,
                country, prod))
                .catch(SendMailConfirmErrorFlow())
                .flowOn(Dispatchers.IO)
                .collect { result -> handleResult(onError = onError, onResult = onResult, result = result) }
        }
    }

    /**
     * Wraps an already received value in a one-item flow so that onResult runs from collect in the
     * caller's context. The catch only sees exceptions from the emitting block, so an exception
     * thrown by a callback is not turned into onError.
     */
    private suspend fun collectResult(
        onError: (ErrorEntity) -> Unit,
        onResult: (Empty) -> Unit,
        empty: Empty
    ) {
        // For example, Success(Empty) passed on by handleResult is emitted here on
        // Dispatchers.Default and reaches onResult as its data.
        flow<Result<Empty>> {
            emit(Result.Success(empty))
        }.catch {
            emit(Result.Error(ErrorEntity.Unknown))
        }.flowOn(Dispatchers.Default).collect { result ->
            when (result) {
                is Result.Success -> onResult(result.data)
                is Result.Error -> onError(result.error)
            }
        }
    }

    /**
     * The language argument picks the mail. A non-empty value sends the mail built with language,
     * email and prod, while an empty value sends a reset that receives only the address.
     */
    operator fun invoke(
        email: String,
        language: String,
        prod: String,
        onError: (ErrorEntity) -> Unit,
        onResult: (Empty) -> Unit
    ) {
        // An address that fails validation never reaches the repository. The error is still
        // delivered from inside launch, as on the network paths.
        if (validationMail(email)) {
            launch {
                // Any non-empty value takes this branch, including a single space, since
                // isNotEmpty checks only the length.
                if (language.isNotEmpty()) {
                    flow(SendMailBienvenidaFlow(
                        repositoryCRCL,
                        language,
                        email,
                        prod
                    )).catch(SendMailBienvenidaErrorFlow())
                        .flowOn(Dispatchers.IO)
                        .collect { result -> handleResult(onError = onError, onResult = onResult, result = result) }
                } else {
                    // sendMailReset runs as the flow body, so its emissions become the Result
                    // collected below. sendMailResetErrorHandler is given any exception it throws,
                    // inside catch.
                    flow<Result<Empty>> { sendMailReset(
                        repositoryCRCL,
                        email
                    ) }.catch { sendMailResetErrorHandler(it) }
                        .flowOn(Dispatchers.IO)
                        .collect { result -> handleResult(onError = onError, onResult = onResult, result = result) }
                }
            }
        } else {
            launch {
                onError(ErrorEntity.InvalidEmail)
            }
        }
    }

    /**
     * The flag only chooses between two repository calls. Both receive the same email and prod,
     * and neither path validates the address first.
     */
    fun invokeWithFlag(
        email: String,
        fMarca: Boolean,
        prod: String,
        onError: (ErrorEntity) -> Unit,
        onResult: (Empty) -> Unit
    ) {
        launch {
            if (fMarca) {
                flow(SendMailActivateFlow(
                    repositoryCRCL,
                    email,
                    prod
                )).catch(SendMailActivateErrorFlow())
                    .flowOn(Dispatchers.IO)
                    .collect { result -> handleResult(onError = onError, onResult = onResult, result = result) }
            } else {
                flow<Result<Empty>> { sendMailConfirmActivation(
                    repositoryCRCL,
                    email,
                    prod
                ) }.catch { sendMailConfirmActivationErrorHandler(it) }
                    .flowOn(Dispatchers.IO)
                    .collect { result -> handleResult(onError = onError, onResult = onResult, result = result) }
            }
        }
    }

    /**
     * Turns one Result into callbacks. Error results are narrowed by ErrorEntity type, and Success
     * results reach onResult through collectResult.
     */
    suspend fun handleResult(
        onError: (ErrorEntity) -> Unit,
        onResult: (Empty) -> Unit,
        result: Result<Empty>
    ) {
        when (result) {
            is Result.Error -> {
                // For example, Service with code 12 becomes RegisteredUser, while Service with
                // code 5 becomes Unknown.
                when (result.error) {
                    is ErrorEntity.Unknown -> onError(ErrorEntity.Unknown)
                    is ErrorEntity.Service -> {
                        // Service codes: 2 = user does not exist, 12 = user already registered
                        when ((result.error as ErrorEntity.Service).code) {
                            2 -> onError(ErrorEntity.UserNoExist)
                            12 -> onError(ErrorEntity.RegisteredUser)
                            else -> onError(ErrorEntity.Unknown)
                        }
                    }
                    else -> {}
                }
            }
            is Result.Success -> collectResult(onError = onError, onResult = onResult, empty = result.data)
        }
    }
}
