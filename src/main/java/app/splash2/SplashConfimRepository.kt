/*
 * Fetches a URL through the service as a cold flow that emits a single Result and times the
 * request with a performance trace. The response is mapped by ResponseMapper into an Error or a
 * Success, logged to Crashlytics and emitted again as a new Result. An exception thrown upstream
 * is caught and emitted as an Unknown error. The trace field is reassigned each time the flow is
 * collected.
 */
package app.splash2

import app.network2.ResponseMapper
import app.push.ActionDispatcher
import com.google.firebase.perf.metrics.Trace
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import com.google.firebase.crashlytics.FirebaseCrashlytics
import okhttp3.ResponseBody
import base.BaseRepository
import app.result.Result

class SplashConfimRepository(
    val service: SplashService
) : BaseRepository(0) {
    lateinit var trace: Trace

    fun confirm(url: String): Flow<Result<ResponseBody>> = flow {
        trace = ActionDispatcher.createTrace("Splash Confirm")
        trace.start()

        // Both branches stop the trace before emitting, so the trace time does not include work
        // done downstream.
        when (val result = ResponseMapper.toResult(service.fetch(url))) {
            is Result.Error -> {
                FirebaseCrashlytics.getInstance()
                    .log("SplashConfimRepository error1")
                trace.stop()
                emit(Result.Error(result.error))
            }
            is Result.Success -> {
                FirebaseCrashlytics.getInstance()
                    .log("SplashConfimRepository success")
                trace.stop()
                emit(Result.Success(result.data))
            }
        }
    }.catch {
        // Catches upstream exceptions, such as a failing fetch, and emits an Unknown error in
        // place of a result.
        FirebaseCrashlytics.getInstance().log("SplashConfimRepository catch error")
        trace.stop()
        emit(Result.Error(ErrorEntity.Unknown))
    }
}
