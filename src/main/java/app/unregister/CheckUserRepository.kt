/*
 * Asks the account service to check the subscriber for the given identification and exposes the
 * answer as a cold flow of Result, turning any exception thrown while fetching into an unknown
 * error.
 */
package app.unregister

import base.BaseRepository
import app.result.Result
import com.google.firebase.perf.metrics.Trace
import app.network2.toResult
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class CheckUserRepository(
    private val service: AccountApi,
    val serviceCRCL: MobileServiceApi
) : BaseRepository(0) {

    lateinit var trace: Trace

    fun checkUserSubscriber(lastNumberIdentification: String): Flow<Result<UnregisterEntity>> {

        return flow {
            emit(service.checkUserSubscriber(lastNumberIdentification).toResult())
        }.catch {
            emit(Result.Error(ErrorEntity.Unknown))
        }
    }

}
