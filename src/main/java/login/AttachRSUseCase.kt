/*
 * Entry point for attaching a social account: attachSocial starts AttachRSInvokeFlow in a
 * coroutine through CoroutineLauncher, and that flow calls back into handleResponse on success.
 * handleResponse emits the data through AttachSuccessEmitter, lets AttachErrorEmitter handle any
 * exception, runs that on Dispatchers.Default and collects into AttachRSResultCollector, which
 * fires the callbacks.
 */
package login

import app.register2.AttachRsRepository
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers
import usecase.CoroutineLauncher

class AttachRSUseCase(val repository: AttachRsRepository) : CoroutineLauncher() {
    suspend fun handleResponse(
        onError: (error: ErrorEntity) -> Unit,
        onSuccess: (Empty) -> Unit,
        e: Empty
    ) {
        // The repository is not called again here; the data was already obtained in
        // AttachRSInvokeFlow.
        flow {
            AttachSuccessEmitter(e).invoke(this)
        }
            .catch { throwable ->
                AttachErrorEmitter().invoke(this, throwable)

            }.flowOn(Dispatchers.Default).collect(AttachRSResultCollector<Empty>(onError, onSuccess))
    }

    fun attachSocial(
        mail: String,
        snuserid: String,
        idSocial: String,
        tokenSocial: String,
        onError: (error: ErrorEntity) -> Unit,
        onSuccess: (Empty) -> Unit
    ) {
        launch {
            AttachRSInvokeFlow(
                useCase = this@AttachRSUseCase,
                email = mail,
                idSocial = idSocial,
                snuserid = snuserid,
                tokenSocial = tokenSocial,
                onError = onError,
                onSuccess = onSuccess
            ).invoke()
        }
    }
}
