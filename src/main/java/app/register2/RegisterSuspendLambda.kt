/*
 * Registers a new user keyed by email. It encrypts the email and sends it with the personal data
 * to addUser, then emits Empty on success. Transport errors from toResult are forwarded unchanged.
 */
package app.register2

import app.result.Result
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import app.network2.toResult
import crypto.Encryptor
import kotlinx.coroutines.flow.FlowCollector

/**
 * SuspendLambda del método register(...) de RegisterRepositoryCRCL.kt.
 */
internal suspend fun FlowCollector<Result<Empty>>.register(
    repository: RegisterRepository2,
    email: String,
    name: String,
    surname1: String,
    surname2: String,
    dni: String,
    phone: String,
    address: String,
): Unit {

    val emailEncriptado = Encryptor.encrypt(email)

    val response = repository.registerService.addUser(
        "YOUR_CRCL_APP_ID",
        "userAdd",
        "email",
        emailEncriptado,
        "",
        email,
        name,
        surname1,
        surname2,
        dni,
        phone,
        address,
        "")

    when (val result = response.toResult()) {

        is Result.Error -> emit(Result.Error(result.error))

        is Result.Success -> {
            val responseEntity = result.data
            val errorMessage = responseEntity.output.entity.output

            // A String in output marks failure; any other value, null included, is treated as
            // success.
            if (errorMessage is String) {
                // The repository's mapErrorCode turns the second element of result into the
                // Service code, so the table lives there rather than inline as in modifyUser.
                val errorCode =
                    repository.mapErrorCode(responseEntity.output.entity.result[1])
                emit(Result.Error(ErrorEntity.Service(errorCode)))
            } else {
                emit(Result.Success(Empty()))
            }
        }
    }
}
