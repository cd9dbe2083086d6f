/*
 * Sends a mail request for an address through the mobile service and reports the outcome as a
 * flow. The call is timed with a Firebase Performance trace. Each collection replaces and starts
 * the trace field, and every exit path stops it: success, error, or an exception that then emits
 * an unknown error.
 */
package app.unregister

import base.BaseRepository
import app.result.Result
import com.google.firebase.perf.metrics.Trace
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.login.LoginEntity
import crypto.Encryptor
import kotlinx.coroutines.flow.Flow
import app.network2.toResult
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import com.google.firebase.perf.FirebasePerformance

class UnregisterMailRepository(
    private val service: AccountApi,
    private val serviceCRCL: MobileServiceApi
) : BaseRepository(0) {

    lateinit var trace: Trace

    fun sendEmailBaja(email: String): Flow<Result<LoginEntity>> {

        return flow {

            trace = FirebasePerformance.getInstance().newTrace("PL11-Enviar Email")
            trace.start()

            // The address is passed twice, once through Encryptor.encrypt and once as given.
            val response =
                serviceCRCL.loginAfterRelease(
                    "YOUR_APP_ID",
                    "sendMailBaja",
                    "email",
                    Encryptor.encrypt(email),
                    email
                )
                    .toResult()

            when (response) {
                is Result.Error -> {
                    trace.stop()
                    emit(Result.Error(response.error))
                }
                is Result.Success -> {
                    trace.stop()
                    emit(Result.Success(response.data))
                }
            }
        }.catch {
            trace.stop()
            emit(Result.Error(ErrorEntity.Unknown))
        }
    }
}
