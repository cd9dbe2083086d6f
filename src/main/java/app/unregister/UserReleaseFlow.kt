/*
 * Runs one account-release request: it starts a fresh trace on the repository, calls
 * verifyUserRelease, maps the response to a Result and emits that Result to the collector after
 * stopping the trace.
 */
package app.unregister

import app.result.Result
import app.push.ActionDispatcher
import app.network2.ResponseMapper
import com.nordetor.serdata.entities.login.LoginEntity
import crypto.Encryptor
import kotlinx.coroutines.flow.FlowCollector

internal class UserReleaseFlow(
    private val repository: UserReleaseRepository,
    private val userEmail: String,
    private val clientCode: String,
    private val key: String,
    private val token: String

) {

    suspend operator fun invoke(flowCollector: FlowCollector<Result<LoginEntity>>) {
        repository.trace =
            ActionDispatcher.createTrace("PL11-Borrar Cuenta")
        repository.trace.start()
        val email = Encryptor.encrypt(userEmail)


        // By position, the token goes out as r and the encrypted mail as token@serv, while the
        // plain mail goes as e.
        val response = repository.serviceCRCL.verifyUserRelease(
            "YOUR_PORTAL_ID",
            "userRelease",
            "e",
            userEmail,
            clientCode,
            key,
            token,
            email,
        )
        // Each branch stops the trace before emitting, so the trace is closed whatever the
        // collector does.
        when (val result = ResponseMapper.toResult(response)) {
            is Result.Error -> {
                repository.trace.stop()
                flowCollector.emit(Result.Error(result.error))
            }
            is Result.Success -> {
                repository.trace.stop()
                flowCollector.emit(Result.Success(result.data))
            }
        }
    }
}
