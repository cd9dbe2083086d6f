package app.data.detail

import api.ProgramDetailApi as ApiService
import base.BaseRepository
import com.google.firebase.perf.metrics.Trace
import com.nordetor.ser.common.entities.programDetail.AudioEntity
import com.nordetor.ser.common.entities.programDetail.PodcastEntity
import com.nordetor.ser.common.entities.programDetail.ProgramDetailEntity
import com.nordetor.ser.common.entities.programDetail.VideoEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.result.Result

@Suppress("MemberVisibilityCanBePrivate")
class ProgramDetailRepository
constructor(val service: ApiService) : BaseRepository(0) {

    // Each fetch replaces this trace, and the error handler stops whichever trace is current.
    lateinit var trace: Trace

    /** The programme API; the flows of this package call it under this name. */
    val api: ApiService get() = service

    // A failed fetch ends the flow with one Result.Error instead of an exception.
    fun getWithNormalized(programId: String): Flow<Result<ProgramDetailEntity>> =
            flow<Result<ProgramDetailEntity>> {
                GetWithNormalizedFlow(this@ProgramDetailRepository, programId)(this)
            }.catch { e ->
                ProgramDetailWithNormalizedErrorHandler(this@ProgramDetailRepository)(this, e)
            }

    /** API SP06: the programme's detail by id (`ser/program-details/{id}`). */
    fun getProgramDetail(programId: String): Flow<Result<ProgramDetailEntity>> =
            flow<Result<ProgramDetailEntity>> {
                GetProgramDetailFlow(this@ProgramDetailRepository, programId)(this)
            }.catch { e -> GetProgramDetailErrorFlow(this@ProgramDetailRepository)(this, e) }

    /** API SP12: the programme's videos between the two dates (first page of [limit]). */
    fun getVideos(id: String, from: String, to: String, limit: Int): Flow<Result<List<VideoEntity>>> =
            flow { GetVideosFlow(this@ProgramDetailRepository, id, from, to, limit)(this) }

    fun getVideosError(): Flow<Result<Nothing>> =
            flow { GetVideosErrorFlow(this@ProgramDetailRepository)(this) }

    /** API SP13: the programme's podcasts (sections) between the two dates. */
    fun getPodcast(id: String, from: String, to: String, limit: Int): Flow<Result<List<PodcastEntity>>> =
            flow { GetPodcastFlow(this@ProgramDetailRepository, id, from, to, limit)(this) }

    fun getPodcastError(): Flow<Result<Nothing>> =
            flow { GetPodcastErrorFlow(this@ProgramDetailRepository)(this) }

    /** API SP08: the programme's complete hours, leaving out [audioId] (the last programme). */
    fun getCompleteHours(id: String, from: String, to: String, limit: Int, audioId: String): Flow<Result<List<AudioEntity>>> =
            flow { GetCompleteHoursFlow(this@ProgramDetailRepository, id, from, to, limit, audioId)(this) }

    fun getCompleteHoursError(): Flow<Result<Nothing>> =
            flow { GetCompleteHoursErrorFlow(this@ProgramDetailRepository)(this) }

    /** API SP21: the audios of the podcast [podcastId], leaving out [audioId]. */
    fun getLastPrograms(podcastId: String, from: String, to: String, limit: Int, audioId: String): Flow<Result<List<AudioEntity>>> =
            flow { GetLastProgramsFlow(this@ProgramDetailRepository, podcastId, from, to, limit, audioId)(this) }

    fun getLastProgramError(): Flow<Result<Nothing>> =
            flow { GetLastProgramsErrorFlow(this@ProgramDetailRepository)(this) }

}
