/*
 * Runs a registration call as a flow body and emits one Result. It encrypts the email, calls
 * registerRs on the repository's service, and maps the reply with ResponseMapper. Transport or
 * mapping errors pass through unchanged. A mapped success is checked again, because the server can
 * report its own failure inside the payload; that code is translated by
 * RegisterRepository2.mapErrorCode.
 */
package app.register2

import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.login.LoginEntity
import app.network2.ResponseMapper
import crypto.Encryptor
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

internal class RegisterRsFlow(
    private val repository: RegisterRepository2,
    private val email: String,
    private val name: String,
    private val userId: String,
    private val idSocial: String,
    private val tokenSocial: String,
    private val password: String?,
    private val birthDate: String?,
    private val country: String?,
    private val phone: String?,
    private val prod: String,
    private val origin: String
) : suspend (FlowCollector<Result<Empty>>) -> Unit {
    override suspend fun invoke(flow: FlowCollector<Result<Empty>>) {
        // The plain email is passed as well, so the service receives both forms.
        val encodedEmail = Encryptor.encrypt(email)
        val result = repository.registerService.registerRs(
            "YOUR_APP_ID",
            "userAddRS",
            "email",
            encodedEmail,
            name,
            email,
            userId,
            idSocial,
            tokenSocial,
            password,
            birthDate,
            country,
            phone,
            prod,
            origin
        )
        when (val response = ResponseMapper.toResult(result)) {
            is Result.Success -> {
                val loginResponse = response.value as LoginEntity
                // A non-String output counts as success. A String output marks a server-side
                // failure whose code sits in result[1], for example 601.0 maps to error id 10.
                if (loginResponse.output.entity.output !is String) {
                    flow.emit(Result.Success(Empty()))
                } else {
                    val error = ErrorEntity.Service(
                        repository.mapErrorCode(
                            loginResponse.output.entity.result[1]
                        )
                    )
                    flow.emit(Result.Error(error))
                }
            }
            is Result.Error -> flow.emit(Result.Error(response.error))
        }
    }
}
