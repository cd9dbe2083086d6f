/*
 * Sends one mail request that carries the email and a code, then emits exactly one Result.
 * Transport or parse failures come back from toResult as errors and are passed on unchanged. A
 * reply whose first result entry is not "ok" becomes a service error, coded by the repository from
 * the second entry.
 */
package app.login.mail

import app.network2.toResult
import app.result.Result
import crypto.encrypt
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class SendMailActivateFlow(
    private val repository: SendMailRepositoryCRCL,
    private val email: String,
    private val code: String
) : suspend (FlowCollector<Result<Empty>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Result<Empty>>) {
        // The encrypted and the plain email are both sent, positionally, so the argument order
        // must match sendRequest.
        val response = repository.loginService.sendRequest(
            "00000000-0000-0000-0000-000000000000",
            "sendMailActivate",
            "email",
            email.encrypt(),
            email,
            code
        )
        when (val result = response.toResult()) {
            is Result.Error -> {
                collector.emit(
                    Result.Error(result.error)
                )
            }

            is Result.Success -> {
                with(result.data) {
                    // Expects at least one result entry, and a second entry holding the error key
                    // when the first is not "ok".
                    if (output.entity.result[0] == "ok") {
                        collector.emit(
                            Result.Success(Empty())
                        )
                    } else {
                        collector.emit(
                            Result.Error(ErrorEntity.Service(repository.toErrorCode(output.entity.result[1])))
                        )
                    }
                }
            }
        }
    }
}
