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
    private val firstName: String,
    private val surname: String,
    private val birthDate: String,
    private val gender: String,
    private val zipCode: String,
    private val phone: String,
    private val country: String,
    private val language: String,
    private val channel: String,
    private val extra: String
) {
    suspend operator fun invoke(flow: FlowCollector<Result<Any>>) {
        // The email is sent both encrypted and in plain form in the same request.
        val encodedEmail = Encryptor.encrypt(email)
        val result = repository.registerService.registerRs(
            "YOUR_APP_ID",
            "userAddRS",
            "email",
            encodedEmail,
            firstName,
            email,
            surname,
            birthDate,
            gender,
            zipCode,
            phone,
            country,
            language,
            channel,
            extra
        )
        // Transport and mapping errors are passed on unchanged rather than remapped.
        when (val response = ResponseMapper.toResult(result)) {
            is Result.Success -> {
                // This throws ClassCastException if a successful response does not hold a
                // LoginEntity.
                val loginResponse = response.value as LoginEntity
                // A non-String output counts as success. A String output means the service
                // rejected the request, and its code is in result[1].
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
            is Result.Error -> flow.emit(Result.Error(response.value))
        }
    }
}
