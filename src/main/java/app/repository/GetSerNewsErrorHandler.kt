/*
 * Stops the performance trace stored on the data source and emits a generic Unknown error,
 * whatever the throwable.
 */
package app.repository

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class GetSerNewsErrorHandler(private val repository: ContentDataSource) {
    suspend fun <T> FlowCollector<Result<T>>.handle(e: Throwable) {
        repository.trace.stop()
        emit(Result.Error(ErrorEntity.Unknown))
    }
}
