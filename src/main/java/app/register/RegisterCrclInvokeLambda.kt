package app.register

import ads.ReceiverFunctionAdapter
import app.callbacks2.CallbackDispatcher
import app.register2.RegisterErrorFlow
import app.register2.register
import app.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import com.nordetor.serdata.entities.Empty

/**
 * Both callbacks are nullable. Exceptions inside the callbacks are not caught by
 * RegisterErrorFlow, because catch only sees upstream emissions.
 */
suspend fun RegisterUseCase.registerCrclInvokeLambda(
    email: String,
    birthday: String,
    familyName: String,
    givenName: String,
    countryCode: String,
    countryOfBirth: String,
    preferedTel: String,
    prod: String,
    origin: String,
    onSuccess: ReceiverFunctionAdapter?,
    onError: ReceiverFunctionAdapter?
) {
    // birthday and origin are accepted but not sent with the request
    flow<Result<Empty>> {
        register(
            repository,
            email,
            familyName,
            givenName,
            countryCode,
            countryOfBirth,
            preferedTel,
            prod
        )
    }
        .catch(RegisterErrorFlow())
        .flowOn(Dispatchers.IO)
        .collect { result -> dispatchResult({ onError?.invoke(it) }, { onSuccess?.invoke(it) }, result) }
}
