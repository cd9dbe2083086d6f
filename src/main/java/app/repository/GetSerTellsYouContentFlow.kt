/*
 * Fetches audio cards for the given ids and limit inside a cold flow, timed by a trace kept on the
 * shared data source. It stops that trace before emitting its single Result.
 */
package app.repository

import app.result.Result
import app.network2.toResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import com.google.firebase.perf.FirebasePerformance

class GetSerTellsYouContentFlow(private val repository: ContentDataSource, private val limit: Int, private val ids: List<String>) {
    operator fun invoke(): Flow<Result<List<com.nordetor.serdata.entities.audiocard.AudioCoverCardEntity>>> {
        return flow {
            repository.trace=FirebasePerformance.getInstance().newTrace("AN04-TLCS Contenido").apply { start() }
            val response = repository.service.fetchAudioItems(limit, ids, "13")
            when (val result = response.toResult()) {
                is Result.Error -> {
                    repository.trace.stop()
                    emit(Result.Error(result.error))
                }
                is Result.Success -> {
                    val model = result.data
                        // Unlike the sections and tab flows, an empty list is emitted here as a
                        // success.
                        repository.trace.stop()
                    emit(Result.Success(model))
                    }
                }
            }
        }
    }
