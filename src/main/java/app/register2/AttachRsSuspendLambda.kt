package app.register2

import app.result.Result
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import app.network2.toResult
import crypto.Encryptor
import kotlinx.coroutines.flow.FlowCollector

/**
 * SuspendLambda del método attachRS(...) de AttachRsRepository.kt.
 */
internal suspend fun FlowCollector<Result<Empty>>.attachRS(
    repository: AttachRsRepository,
    email: String,
    snuserid: String,
    idSocial: String,
    tokenSocial: String,
): Unit {

    // Read once per call and sent along with the attach request.
    val userKey = repository.userKey.value

    val emailEncriptado = Encryptor.encrypt(email)

    val response = repository.registerServiceCRCL.attachRs(
        email,
        "email",
        "userAttachRS",
        userKey,
        snuserid,
        idSocial,
        emailEncriptado,
        tokenSocial
    )

    // A transport failure is passed on unchanged. A successful response can still carry a service
    // error.
    when (val result = response.toResult()) {
        is Result.Error -> emit(Result.Error(result.error))
        is Result.Success -> {
            val responseEntity = result.data
            val errorMessage = responseEntity.output.entity.output

            // A String in output marks failure; any other value, null included, counts as success.
            // The code is the second element of result, given as a number or as text, read as an Int.
            if (errorMessage is String) {
                val rawCode = responseEntity.output.entity.result[1]
                val errorCode = (rawCode as? Number)?.toInt() ?: rawCode.toString().toDouble().toInt()
                emit(Result.Error(ErrorEntity.Service(errorCode)))
            } else {
                emit(Result.Success(Empty()))
            }
        }
    }
}
