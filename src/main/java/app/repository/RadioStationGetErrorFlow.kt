/*
 * Stops the repository's trace and emits an Unknown error; expects radioStationGetFlow to have
 * assigned that trace first.
 */
package app.repository

import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

suspend fun <T> FlowCollector<Result<T>>.radioStationGetErrorFlow(
    repository: RadioStationRepository,
    throwable: Throwable
) { repository.trace.stop()
    emit(Result.Error(ErrorEntity.Unknown))
}
