/*
 * Sends one mail request for a caller-chosen action, with the email and a name, then emits exactly
 * one Result. Errors from toResult pass through unchanged. A reply whose first result entry is
 * "ok" yields Success(Empty). Any other first entry yields a service error, coded by the
 * repository from the second entry.
 */
package app.login.mail

import app.network2.toResult
import app.result.Result
import crypto.encrypt
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class SendMailBienvenidaFlow(
    private val repository: SendMailRepositoryCRCL,
    private val action: String,
    private val email: String,
    private val name: String
) : suspend (FlowCollector<Result<Empty>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Result<Empty>>) {
        // Unlike the activation request, the action name comes from the constructor, so one class
        // serves several mail actions.
        val response = repository.loginService.sendRequest(
            "00000000-0000-0000-0000-000000000000",
            action,
            "email",
            email.encrypt(),
            email,
            name
        )
        when (val result = response.toResult()) {
            is Result.Error -> {
                collector.emit(
                    Result.Error(result.error)
                )
            }

            is Result.Success -> {
                with(result.data) {
                    // The second entry is read only on failure, so a failed reply must carry at
                    // least two entries.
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
