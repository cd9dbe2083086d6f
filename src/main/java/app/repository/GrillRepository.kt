package app.repository

import base.BaseRepository
import app.data.api.ScheduleApi
import com.google.firebase.perf.metrics.Trace
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.GrillEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.result.Result

/**
 * A repository for grill.
 *
 * @property grillService The service with the method to fetch the schedule.
 * @property trace The firebase trace that it's going to be used to measure performance.
 */
class GrillRepository(internal val grillService: ScheduleApi) : BaseRepository(0) {

    /**
     * GrillProgramsFlow assigns this at the start of each fetch. Reading it before any fetch has
     * started throws UninitializedPropertyAccessException.
     */
    internal lateinit var trace: Trace

    /**
     * Get the different grill programs.
     *
     * @return The different grill programs
     *
     * @see FlowCollector
     */
    fun getGrillPrograms(radioStationId: String, date: String): Flow<Result<List<GrillEntity>>> =
        flow { GrillProgramsFlow(this@GrillRepository, radioStationId, date).invoke(this) }
        .catch {
            // Stops the trace when the fetch or mapping throws, because the stop calls in
            // GrillProgramsFlow are skipped then.
            trace.stop()
            // Any thrown failure becomes ErrorEntity.Unknown, and its cause is dropped.
            emit(value = Result.Error(error = ErrorEntity.Unknown)) }
            .flowOn(Dispatchers.IO)
}
