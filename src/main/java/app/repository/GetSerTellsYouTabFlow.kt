/*
 * Fetches the tab summary inside a cold flow and emits one Result. Each collection reruns the
 * block and starts a new trace on the shared data source, replacing the one held there.
 */
package app.repository

import app.result.Result
import app.network2.toResult
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import com.google.firebase.perf.FirebasePerformance

class GetSerTellsYouTabFlow(private val repository: ContentDataSource) {
    operator fun invoke(): Flow<Result<List<com.nordetor.serdata.entities.bulletin.SerTellYouTabEntity>>> {
        return flow {
            repository.trace = FirebasePerformance.getInstance().newTrace("AN03-Te lo contamos en la SER").apply { start() }
            val response = repository.service.fetchCoverPagesSummary("13", "AUDIOCARD", 1, 10)
            when (val result = response.toResult()) {
                is Result.Error -> {
                    repository.trace.stop()
                    emit(Result.Error(result.error))
                }
                is Result.Success -> {
                    val model = result.data
                    // An empty list becomes an Unknown error, so a success always carries at least
                    // one tab.
                    if (model.isNotEmpty()) {
                        repository.trace.stop()
                        emit(Result.Success(model))
                    } else {
                        repository.trace.stop()
                        emit(Result.Error(ErrorEntity.Unknown))
                    }
                }
            }
        }
    }
}
