/*
 * Fetches one section's cover news inside a cold flow, timed by a Firebase Performance trace, and
 * emits exactly one Result. The trace lives on the shared data source, so each branch stops it
 * before emitting.
 */
package app.repository

import app.result.Result
import app.network2.toResult
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import com.google.firebase.perf.FirebasePerformance

class GetSerNewsSectionsFlow(private val repository: ContentDataSource, private val seccionId: String) {
    operator fun invoke(): Flow<Result<List<com.nordetor.serdata.entities.news.SerNewsEntity>>> {
        return flow {
            repository.trace =
                FirebasePerformance.getInstance().newTrace("SA02-Portada de SER").apply {
                    start()
                }
            val response = repository.service.fetchCoverNewsSection("13", seccionId, 30)
            when (val result = response.toResult()) {
                is Result.Error -> {
                    repository.trace.stop()
                    emit(Result.Error(result.error))
                }
                is Result.Success -> {
                    val model = result.data
                    if (model.isNotEmpty()) {
                        // Only the first ten items are kept: 30 returned items yield ten, and 4
                        // pass through whole.
                        val modulos = model.take(10)
                        repository.trace.stop()
                        emit(Result.Success(modulos))
                    } else {
                        // An empty list is reported as an Unknown error rather than an empty
                        // success.
                        repository.trace.stop()
                        emit(Result.Error(ErrorEntity.Unknown))
                    }
                }
            }
        }
    }
}
