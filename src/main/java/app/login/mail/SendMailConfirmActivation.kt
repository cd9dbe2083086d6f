/*
 * Requests an activation confirmation mail from the login service for an email and password,
 * sending a token encrypted from that email, and emits one Result. A mapped network error is
 * passed on as is, and a first result entry of "ok" emits Success with Empty.
 */
package app.login.mail

import app.result.Result
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import crypto.Encryptor
import app.network2.ResponseMapper
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Result<Empty>>.sendMailConfirmActivation(
    repository: SendMailRepositoryCRCL,
    email: String,
    password: String
) {
    val token = Encryptor.encrypt(email)

    val response = repository.loginService.sendMailConfirm(
        "YOUR_APP_ID",
        "sendMailConfirm",
        "email",
        token,
        email,
        "activation",
        password
    )

    when (val response2 = ResponseMapper.toResult(response)) {
        is Result.Error -> emit(Result.Error(response2.error))
        is Result.Success -> {
            // The first entry is "ok" on success, otherwise the second one holds the error code
            val result = response2.data.output.entity.result
            if (result[0] == "ok") {
                emit(Result.Success(Empty()))
            } else {
                // Any other first entry makes the second one the code, so a second entry of 11.0
                // gives Service(2).
                emit(Result.Error(ErrorEntity.Service(repository.toErrorCode(result[1]))))
            }
        }
    }
}
