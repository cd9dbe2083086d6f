/*
 * Runs one account activation: a flow built from UserActivateFlow with the repository, email, code
 * and key, with failures routed through UserActivateErrorFlow, moved onto IO and collected by
 * ResultHandler with the use case and both handlers.
 */
package app.register

import app.interest2.ResultHandler
import app.register2.UserActivateErrorFlow
import app.register2.UserActivateFlow
import com.nordetor.ser.presentation.screens.login.ActivationFailureHandler
import com.nordetor.ser.presentation.screens.login.ActivationSuccessHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class ActivationCoroutine(
    private val useCase: RegisterUseCase,
    private val email: String,
    private val code: String,
    private val key: String,
    private val onError: ActivationFailureHandler,
    private val onSuccess: ActivationSuccessHandler
) {

    suspend operator fun invoke() {
        val errors =
            flow(UserActivateFlow(useCase.repository, email, code, key))
                .catch(UserActivateErrorFlow())

        val flow = errors.flowOn(Dispatchers.IO)
        // Only the upstream flow and its catch move to IO, while ResultHandler collects in the
        // caller's context.
        flow.collect(ResultHandler(useCase, onError, onSuccess, 7))
    }
}
