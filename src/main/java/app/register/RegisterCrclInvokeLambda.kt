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
import login.ResultCollector2

/**
 * Both callbacks are nullable. Exceptions inside ResultCollector2 are not caught by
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
    onSuccess: CallbackDispatcher?,
    onError: ReceiverFunctionAdapter?
) {
    // birthday and origin are accepted but not sent with the request
    flow<Result<Any>> {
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
        .collect(ResultCollector2(this, onSuccess, onError, 4))
}
