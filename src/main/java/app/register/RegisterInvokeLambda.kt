/*
 * Updates a user's mail and birthday through the repository and routes each emitted Result to the
 * matching callback, leaving errors unreported when onError is null.
 */
package app.register

import com.nordetor.serdata.entities.ErrorEntity
import app.register2.modifyUser
import app.register2.modifyUserErrorHandler
import app.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Suspends until the flow completes, so the callbacks have run by the time it returns.
 */
suspend fun Register.registerInvokeLambda(mail: String, birthday: String, onNext: (String) -> Unit, onError: ((ErrorEntity) -> Unit)?) {

    // The repository call runs on IO. catch covers only upstream errors, not callback failures.
    flow<Result<String>> { modifyUser(repository, mail, birthday) }
        .catch { modifyUserErrorHandler(it) }
        .flowOn ( Dispatchers.IO )
        .collect {
            // Each Result is routed by type: successes call onNext, errors call onError.
            when (it) {
                is Result.Success -> onNext(it.data)
                is Result.Error -> onError?.invoke(it.error)
            }
        }
}
