/*
 * Sends a password-update request for the given email, code and key through the repository's login
 * service and emits exactly one Result. The request token is the encrypted email. The response is
 * mapped by ResponseMapper. A mapped error is passed on unchanged. A mapped success is checked
 * further, and the first entry of its result list decides between success and a service error.
 */
package app.repository

import app.network2.ResponseMapper
import app.result.Result
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.login.LoginEntity
import crypto.Encryptor
import kotlinx.coroutines.flow.FlowCollector

class UpdatePasswordFlow(
    private val repository: UserSessionRepository,
    private val email: String,
    private val code: String,
    private val key: String,
    private val newPassword: String
) : suspend (FlowCollector<Result<Any>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<Any>>) {
        // The token is derived from the link's e, the account's mail.
        val encryptedPassword = Encryptor.encrypt(email)

        val response = repository.crclLoginService.updatePassword(
            portal = "YOUR_API_KEY",
            operation = "updatePassword",
            fieldToken = "e",
            token = encryptedPassword,
            email = email,
            code = code,
            key = key,
            newPassword = newPassword
        )

        when (val result = ResponseMapper.toResult(response)) {
            is Result.Error -> collector.emit(Result.Error(result.error))
            is Result.Success -> {
                // The cast expects a LoginEntity, whose result list holds a status at index 0 and,
                // on failure, an error code at index 1.
                val responseOutput = (result.data as LoginEntity).output.entity.result

                if (responseOutput[0] == "ok") {
                    collector.emit(
                        Result.Success(
                            Empty()
                        )
                    )
                } else {
                    // Any status other than "ok" reads index 1 and turns it into a service error
                    // through the repository's mapErrorCode.
                    collector.emit(
                        Result.Error(
                            ErrorEntity.Service(repository.mapErrorCode(
                                responseOutput[1]
                            ))
                        )
                    )

                }
            }
        }

    }

}
