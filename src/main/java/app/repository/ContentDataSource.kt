package app.repository

import app.data.api.LiveContentApi
import app.network2.toResult
import app.result.Result
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.bulletin.SerTellYouTabEntity
import com.nordetor.serdata.entities.live.LiveDataEntity
import com.nordetor.serdata.entities.live.LiveSignalMountsEntity
import com.nordetor.serdata.entities.news.SerNewsEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Remote source of the live content: what each station is broadcasting, the signal mounts of a
 * station or of a programme schedule, the SER news (all of them or one section's) and the
 * "Te lo contamos en la SER" tabs and contents. Every call answers a cold flow that emits one
 * Result; a thrown cause becomes ErrorEntity.Unknown. The news and "tells you" reads time
 * themselves; the cover news read keeps its own trace, the others use [trace].
 */
class ContentDataSource(val service: LiveContentApi) {

    /** The trace of the section news or "tells you" read in progress; each such read replaces it. */
    var trace: Trace = FirebasePerformance.getInstance().newTrace("AN00-SER")

    /**
     * The broadcasts of [radioStationId] at this moment. [urlLiveDataProviderSuffix] is the image
     * cut code the caller wants for the broadcast images (none when null).
     */
    fun getLiveData(
        radioStationId: String,
        urlLiveDataProviderSuffix: String?
    ): Flow<Result<List<LiveDataEntity>>> = flow {
        val now = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(Date())
        emit(service.fetchLiveBroadcasts(radioStationId, now, urlLiveDataProviderSuffix ?: "").toResult())
    }.catch { emit(Result.Error(ErrorEntity.Unknown)) }

    /** The broadcasts of [radioStationId] at [date], an ISO 8601 time ("2024-05-02T08:30:00Z"). */
    fun getLiveDataAt(radioStationId: String, date: String): Flow<Result<List<LiveDataEntity>>> = flow {
        emit(service.fetchLiveBroadcasts(radioStationId, date, "").toResult())
    }.catch { emit(Result.Error(ErrorEntity.Unknown)) }

    /** The signal mounts of the station [stationId]. */
    fun getLiveSignal(stationId: String): Flow<Result<LiveSignalMountsEntity>> = flow {
        emit(service.fetchSignalMounts(stationId).toResult())
    }.catch { emit(Result.Error(ErrorEntity.Unknown)) }

    /** Same as [getLiveSignal]: the player asks for a station's signals under this name. */
    fun signalsByStation(stationId: String): Flow<Result<LiveSignalMountsEntity>> =
        getLiveSignal(stationId)

    /** The signal mounts of the programme schedule [programScheduleId] (alternative emissions). */
    fun getProgramSignals(programScheduleId: String): Flow<Result<LiveSignalMountsEntity>> = flow {
        emit(service.fetchProgramSignalMounts(programScheduleId).toResult())
    }.catch { emit(Result.Error(ErrorEntity.Unknown)) }

    /** Same as [getProgramSignals]. */
    fun signalsByProgram(programScheduleId: String): Flow<Result<LiveSignalMountsEntity>> =
        getProgramSignals(programScheduleId)

    /** The SER cover news (product 13, 30 items); an empty list is reported as Unknown. */
    fun getSerNews(): Flow<Result<List<SerNewsEntity>>> = flow {
        val newsTrace = FirebasePerformance.getInstance().newTrace("AN02-Noticias SER").apply { start() }
        val result = try {
            service.fetchCoverNews("13", 30).toResult()
        } finally {
            newsTrace.stop()
        }
        emit(
            when {
                result is Result.Success && result.data.isEmpty() -> Result.Error(ErrorEntity.Unknown)
                else -> result
            }
        )
    }.catch { emit(Result.Error(ErrorEntity.Unknown)) }

    /** The cover news of one section. */
    fun getSerNewsBySection(sectionId: String): Flow<Result<List<SerNewsEntity>>> =
        GetSerNewsSectionsFlow(this, sectionId)()

    /** The "Te lo contamos en la SER" tabs (audio cards, first page of 10). */
    fun getTellsYouTabFlow(): Flow<Result<List<SerTellYouTabEntity>>> = GetSerTellsYouTabFlow(this)()

    /** The audio items of the given [sections] tags, at most [size] of them. */
    fun getTellsYouContentFlow(size: Int, sections: List<String>) =
        GetSerTellsYouContentFlow(this, size, sections)()
}
