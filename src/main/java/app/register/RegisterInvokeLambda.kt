package app.register

import ads.CallbackAdapter2
import app.callbacks2.CallbackDispatcher
import app.interest2.ResultCollector
import app.register2.modifyUser
import app.register2.modifyUserErrorHandler
import app.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun Register.registerInvokeLambda(mail: String, birthday: String, onNext: CallbackAdapter2, onError: CallbackDispatcher?) {

    // The repository call runs on IO. catch covers only upstream errors, not ResultCollector
    // failures.
    flow<Result<String>> { modifyUser(repository, mail, birthday) }
        .catch { modifyUserErrorHandler(it) }
        .flowOn ( Dispatchers.IO )
        .collect ( ResultCollector(this, onNext, onError, 5) )
}
