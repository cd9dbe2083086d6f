/*
 * Sends a user-data request that carries the email, the password, the optional profile fields and
 * prod, and emits exactly one Result. Network errors from toResult are passed on as they are.
 * Otherwise the first result entry decides the outcome: "ok" yields Success(Empty). Any other
 * value yields a service error, coded from the second entry by the repository.
 */
package app.login.mail

import app.network2.toResult
import app.result.Result
import crypto.encrypt
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class SendMailConfirmFlow(
    private val repository: SendMailRepositoryCRCL,
    private val email: String,
    private val pwd: String,
    private val firstName: String?,
    private val lastName: String?,
    private val deviceId: String?,
    private val country: String?,
    private val prod: String
) : suspend (FlowCollector<Result<Empty>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Result<Empty>>) {
        // The nullable name, device and country fields are forwarded as null when absent, and the
        // call's positional order must match sendRequestWithUserData.
        val response = repository.loginService.sendRequestWithUserData(
            "00000000-0000-0000-0000-000000000000",
            "sendMailConfirm",
            "email",
            email.encrypt(),
            email,
            pwd,
            firstName,
            lastName,
            deviceId,
            country,
            prod
        )
        when (val result = response.toResult()) {
            is Result.Error -> {
                collector.emit(
                    Result.Error(result.error)
                )
            }

            is Result.Success -> {
                with(result.data) {
                    // A failed reply must hold at least two result entries, since index 1 is read
                    // for the error code.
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
