/*
 * Updates a user's email and emits the new email on success. The first element of the response's
 * result list decides the outcome. Any other first element maps the second element to a numeric
 * Service error code.
 */
package app.register2

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import app.network2.toResult
import crypto.Encryptor
import kotlinx.coroutines.flow.FlowCollector

/**
 * SuspendLambda del método modifyUser(...) de RegisterRepository.kt.
 */
internal suspend fun FlowCollector<Result<String>>.modifyUser(
    repository: RegisterRepository,
    id: String,
    emailUsuario: String,
): Unit {
    val emailEncriptado = Encryptor.encrypt(id)

    val response = repository.registerService.modifyUser(
        "YOUR_APP_ID",
        "userModify",
        "userid",
        emailEncriptado,
        id,
        emailUsuario
    )
    when (val result = response.toResult()) {
        is Result.Error -> emit(Result.Error(result.error))
        is Result.Success -> {

            val responseEntity = result.data

            // Only the exact string "ok" counts as success; anything else, including a different
            // case, goes to the error mapping.
            if (responseEntity.output.entity.result[0] == "ok") {
                emit(Result.Success(emailUsuario))
            } else {
                // Text codes match as strings and numeric codes only as Doubles: 600.0 gives 11,
                // but the text "600" or an Int 600 falls to 0. An empty string gives 12.
                val errorCode: Int =
                    when (responseEntity.output.entity.result[1]) {
                        "TKREQ" -> 6
                        "" -> 12
                        "509" -> 13
                        600.0 -> 11
                        601.0 -> 10
                        118.0 -> 14
                        else -> 0
                    }
                emit(Result.Error(ErrorEntity.Service(errorCode)))
            }
        }
    }
}
