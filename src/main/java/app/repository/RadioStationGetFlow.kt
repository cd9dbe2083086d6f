/*
 * Fetches radio stations for a country and initials, times the request with a trace stored on the
 * repository and emits the mapped Result.
 */
package app.repository

import app.network2.ResponseMapper
import kotlinx.coroutines.flow.FlowCollector
import app.push.ActionDispatcher
import app.result.Result

suspend fun<T> FlowCollector<Result<List<T>>>.radioStationGetFlow(
    repository: RadioStationRepository,
    country: String,
    initials: String
) {
    // A fresh trace is created on each call and kept on the repository so the matching error flow
    // can stop the same one.
    repository.trace = ActionDispatcher.createTrace("OB04-Lista de emisoras por ciudad")
    repository.trace.start()
    val response = repository.service.fetchRadioStations(country, initials, "13")
    val result = ResponseMapper.toResult(response)
    // Both branches stop the trace before emitting; unlike the other flows, an empty list is still
    // emitted as success.
    when (result) {
        is Result.Success -> {
            repository.trace.stop()
            emit(Result.Success(result.data))
        }
        is Result.Error -> {
            repository.trace.stop()
            emit(Result.Error(result.error))
        }
    }
}
