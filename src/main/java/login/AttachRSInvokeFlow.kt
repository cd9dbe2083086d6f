/*
 * Wraps the attachRS call in a flow, hands any exception to attachRsErrorHandler, runs that
 * upstream work on Dispatchers.IO and collects on the caller's context. A success goes to
 * AttachRSUseCase.handleResponse, which emits the data again through a second flow before
 * onSuccess runs.
 */
package login

import app.register2.attachRS
import app.register2.attachRsErrorHandler
import app.result.Result
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers

class AttachRSInvokeFlow(
    private val useCase: AttachRSUseCase,
    private val email: String,
    private val idSocial: String,
    private val snuserid: String,
    private val tokenSocial: String,
    private val onError: (error: ErrorEntity) -> Unit,
    private val onSuccess: (Empty) -> Unit

) {
    /**
     * Suspends until the flow completes; AttachRSUseCase.attachSocial calls it inside launch.
     */
    suspend fun invoke() {
        flow<Result<Empty>> {
            attachRS(
                repository = useCase.repository,
                email = email,
                snuserid = snuserid,
                idSocial = idSocial,
                tokenSocial = tokenSocial
            )
        }.catch { e ->
            attachRsErrorHandler(e)

        }.flowOn(Dispatchers.IO)
            .collect {
                // Any error becomes AttachError; the original error is not passed on.
                when (it) {
                    is Result.Error -> onError(ErrorEntity.AttachError)
                    is Result.Success -> useCase.handleResponse(onError, onSuccess, it.data)
                }
            }
    }
}
