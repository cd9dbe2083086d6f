/*
 * Fetches followed programs, podcasts, videos, audios and sections by id from a remote API, each
 * as a cold Flow that emits one Result. Every method follows the same path: it starts a
 * performance trace, calls the matching ShowApi method, converts the response with toResult, stops
 * the trace and emits the outcome. Exceptions raised while fetching become an Unknown error
 * instead of reaching the collector. Nothing runs until the flow is collected, and each collection
 * makes a fresh request and a fresh trace.
 */
package app.mycontent

import app.network2.toResult
import app.push.ActionDispatcher
import app.result.Result
import com.google.firebase.perf.metrics.Trace
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.common.entities.FavouriteSectionEntity
import com.nordetor.ser.common.entities.ProgramEntity
import com.nordetor.ser.common.entities.programDetail.PodcastEntity
import com.nordetor.ser.common.entities.programDetail.VideoEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MyContentRemoteDataSourceImpl : MyContentRemoteDataSource, KoinComponent {

    private lateinit var trace: Trace
    /**
     * Resolved from Koin on first use, which happens inside a flow body, and the lazy delegate
     * does no locking.
     */
    private val service : ShowApi by inject(mode = LazyThreadSafetyMode.NONE)

    override fun getFollowedPrograms(idPrograms: List<String>): Flow<Result<List<ProgramEntity>>> {
        // Declared outside the flow builder so the catch block can reach the same trace to stop
        // it; it is reassigned on every collection.
        lateinit var trace: Trace
        return flow {
            // The trace starts just before the request, so it covers the network call and the
            // toResult conversion.
            trace = ActionDispatcher.createTrace("SY02-Programas por id")
            trace.start()
            val response = service.getProgramsById(idPrograms)
            // Both branches re-wrap the value in a new Result of the declared list type and stop
            // the trace before emitting, so the collector's own work is not timed.
            when (val result = response.toResult()) {
                is Result.Error -> {
                    trace.stop()
                    emit(Result.Error(result.error))
                }
                is Result.Success -> {
                    trace.stop()
                    emit(Result.Success(result.data))
                }
            }
        }
            .catch {
                // Turns exceptions from the API call or toResult into
                // Result.Error(ErrorEntity.Unknown), dropping the original exception. Exceptions
                // thrown by the downstream collector pass through and are not converted. Because
                // this sits before flowOn, it also runs on the IO dispatcher.
                trace.stop()
                emit(Result.Error(ErrorEntity.Unknown))
            }
            .flowOn(Dispatchers.IO)
    }

    /**
     * Same steps as getFollowedPrograms, using the podcast endpoint and its own trace name.
     */
    override fun getFollowedPodcast(idPodcast: List<String>): Flow<Result<List<PodcastEntity>>> {
        lateinit var trace: Trace
        return flow {
            trace = ActionDispatcher.createTrace("SY05-Podcasts por id")
            trace.start()
            val response = service.getPodcastsById(idPodcast)
            when (val result = response.toResult()) {
                is Result.Error -> {
                    trace.stop()
                    emit(Result.Error(result.error))
                }
                is Result.Success -> {
                    trace.stop()
                    emit(Result.Success(result.data))
                }
            }
        }
            .catch {
                trace.stop()
                emit(Result.Error(ErrorEntity.Unknown))
            }
            .flowOn(Dispatchers.IO)
    }

    /**
     * Same steps as above, using the video endpoint.
     */
    override fun getFollowedVideos(idVideos: List<String>): Flow<Result<List<VideoEntity>>> {
        lateinit var trace: Trace
        return flow {
            trace = ActionDispatcher.createTrace("SY04-Videos por id")
            trace.start()
            val response = service.getVideosById(idVideos)
            when (val result = response.toResult()) {
                is Result.Error -> {
                    trace.stop()
                    emit(Result.Error(result.error))
                }
                is Result.Success -> {
                    trace.stop()
                    emit(Result.Success(result.data))
                }
            }
        }
            .catch {
                trace.stop()
                emit(Result.Error(ErrorEntity.Unknown))
            }
            .flowOn(Dispatchers.IO)
    }

    /**
     * Same steps as above, using the audio endpoint.
     */
    override fun getFollowedAudios(idAudios: List<String>): Flow<Result<List<AudioEntity>>> {
        lateinit var trace: Trace
        return flow {
            trace = ActionDispatcher.createTrace("SY01-Audios por id")
            trace.start()
            val response = service.getAudiosById(idAudios)
            when (val result = response.toResult()) {
                is Result.Error -> {
                    trace.stop()
                    emit(Result.Error(result.error))
                }
                is Result.Success -> {
                    trace.stop()
                    emit(Result.Success(result.data))
                }
            }
        }
            .catch {
                trace.stop()
                emit(Result.Error(ErrorEntity.Unknown))
            }
            .flowOn(Dispatchers.IO)
    }

    /**
     * Same steps as above, using the section endpoint and emitting FavouriteSectionEntity items.
     */
    override fun getFollowedSections(idSections: List<String>): Flow<Result<List<FavouriteSectionEntity>>> {
        lateinit var trace: Trace
        return flow {
            trace = ActionDispatcher.createTrace("SY03-Secciones por id")
            trace.start()
            val response = service.getSectionsById(idSections)
            when (val result = response.toResult()) {
                is Result.Error -> {
                    trace.stop()
                    emit(Result.Error(result.error))
                }
                is Result.Success -> {
                    trace.stop()
                    emit(Result.Success(result.data))
                }
            }
        }
            .catch {
                trace.stop()
                emit(Result.Error(ErrorEntity.Unknown))
            }
            .flowOn(Dispatchers.IO)
    }
}
