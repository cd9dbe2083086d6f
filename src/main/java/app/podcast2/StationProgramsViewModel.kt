package app.podcast2

import base.BaseRepository
import app.api.services.AudioNewsApi
import app.api.services.CoverPageApi
import app.api.services.ProgramApi
import app.network2.toResult
import app.result.Result
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.nordetor.ser.common.entities.CoverPageEntity
import com.nordetor.ser.common.entities.OmniStudioPodcastEntity
import com.nordetor.ser.common.entities.ProgramEntity
import com.nordetor.ser.presentation.entities.bulletin.BulletinEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class StationProgramsViewModel(
    private val coverPageService: CoverPageApi,
    private val getAllProgramsService: ProgramApi,
    private val getBulletines: AudioNewsApi,
) :
    BaseRepository(0) {
    /**
     * Must be assigned before StationProgramsFlow runs and stops it; reading it earlier throws.
     */
    lateinit var trace: Trace

    /**
     * API SP01: the podcasts tab's cover page (its sections). A failure becomes Unknown through
     * StationProgramsFlow, which stops the trace.
     */
    fun getScreenSections(): Flow<Result<CoverPageEntity>> = flow {
        trace = FirebasePerformance.getInstance().newTrace("SP01-Portada podcast").apply { start() }
        val result = coverPageService.getCoverPage().toResult()
        trace.stop()
        emit(result)
    }.catch { StationProgramsFlow(this@StationProgramsViewModel)(this, it) }

    /**
     * The programs of the station [radioStationId] (all stations' for ""). A failure becomes
     * Unknown.
     */
    fun getProgramsByStation(radioStationId: String): Flow<Result<List<ProgramEntity?>>> = flow {
        emit(getAllProgramsService.getProgramsInfo(radioStationId).toResult())
    }.catch { emit(Result.Error(com.nordetor.serdata.entities.ErrorEntity.Unknown)) }

    /**
     * API SP03: the audio bulletins of the station [radioStationId]. A failure becomes Unknown.
     */
    fun getBulletins(radioStationId: String): Flow<Result<List<BulletinEntity>>> = flow {
        emit(getBulletines.getAudioNews(radioStationId).toResult())
    }.catch { emit(Result.Error(com.nordetor.serdata.entities.ErrorEntity.Unknown)) }

    /**
     * The Omny Studio program [podcastId] (its id, organization and web page). A failure becomes
     * Unknown.
     */
    fun getOmniStudioPodcast(podcastId: String): Flow<Result<OmniStudioPodcastEntity>> = flow {
        emit(coverPageService.getOmnyStudioPodcast(podcastId).toResult())
    }.catch { emit(Result.Error(com.nordetor.serdata.entities.ErrorEntity.Unknown)) }
}
