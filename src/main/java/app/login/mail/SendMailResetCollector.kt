/*
 * Requests a password recovery mail for an email, sending a token encrypted from that email, and
 * emits one Result. It is a mapped network error, Success with Empty when the first result entry
 * is "ok", or otherwise a Service error.
 */
package app.login.mail

import app.result.Result
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import crypto.Encryptor
import app.network2.ResponseMapper
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Result<Empty>>.sendMailReset(
    repository: SendMailRepositoryCRCL,
    email: String
) {
    val token = Encryptor.encrypt(email)
    val response = repository.loginService.sendMailRecover(
        "sendMailRecoverPwd",
        "email",
        email,
        token,
    )

    when (val response2 = ResponseMapper.toResult(response)) {
        is Result.Error -> emit(Result.Error(response2.error))
        is Result.Success -> {
            // The first entry is "ok" on success, otherwise the second one holds the error code
            val result = response2.data.output.entity.result
            if (result[0] == "ok") {
                emit(Result.Success(Empty()))
            } else {
                // toErrorCode compares the untyped entry with Double constants, so only 11.0 and
                // 501.1 give non-zero codes, and an Int 11 or a string gives 0.
                emit(Result.Error(ErrorEntity.Service(repository.toErrorCode(result[1]))))
            }
        }
    }
}
