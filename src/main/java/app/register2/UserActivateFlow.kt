/*
 * Activates a user as a flow body and emits one Result. On success the value is the user id read
 * from the response output. Server-side failures become ErrorEntity.Service with a mapped code,
 * and transport failures pass through unchanged.
 */
package app.register2

import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.login.LoginEntity
import app.network2.ResponseMapper
import crypto.Encryptor
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

internal class UserActivateFlow(
    private val repository: RegisterRepository2,
    private val email: String,
    private val code: String,
    private val key: String
) : suspend (FlowCollector<Result<Any>>) -> Unit {
    override suspend fun invoke(flow: FlowCollector<Result<Any>>) {
        // The encrypted email is sent as the final argument.
        val encodedEmail = Encryptor.encrypt(email)
        val result = repository.registerService.activateUser(
            "YOUR_APP_ID",
            "userActivate",
            "e",
            email,
            code,
            key,
            encodedEmail
        )
        when (val response = ResponseMapper.toResult(result)) {
            is Result.Success -> {
                val loginResponse = response.value as LoginEntity
                // Only a first result entry equal to "ok" is success. Any other value sends
                // result[1] through mapErrorCode, where unrecognised codes become 0.
                if (loginResponse.output.entity.result[0] == "ok") {
                    val map = loginResponse.output.entity.output as Map<String, String>
                    // getValue throws NoSuchElementException when the map has no "id" key, so
                    // nothing is emitted in that case.
                    val userId = map.getValue("id")
                    flow.emit(Result.Success(userId))
                } else {
                    val error = ErrorEntity.Service(
                        repository.mapErrorCode(
                            loginResponse.output.entity.result[1]
                        )
                    )
                    flow.emit(Result.Error(error))
                }
            }
            is Result.Error -> {
                flow.emit(Result.Error(response.error))
            }
        }
    }
}
