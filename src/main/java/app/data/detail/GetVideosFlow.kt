/*
 * Fetches a program's videos in a publication-date range, timing the request with a trace and
 * emitting the mapped result.
 */
package app.data.detail

import app.result.Result
import app.network2.ResponseMapper
import com.google.firebase.perf.FirebasePerformance
import kotlinx.coroutines.flow.FlowCollector

/** Flow de vídeos de un programa. */
class GetVideosFlow(
    private val repository: ProgramDetailRepository,
    private val brand: String,
    private val startDate: String,
    private val endDate: String,
    private val pageSize: Int,
) {
    suspend operator fun invoke(collector: FlowCollector<Result<List<com.nordetor.ser.common.entities.programDetail.VideoEntity>>>) {
        val trace = FirebasePerformance.getInstance().newTrace("SP12-Videos por fecha")
        // Stored on the repository, where the error flows look for the trace to stop.
        repository.trace = trace
        trace.start()
        // Fixed to page 1 with pageSize items; brand is sent as programId.
        val response = repository.api.getProgramVideos(
            programId = brand,
            fromPublicationDateStart = startDate,
            toPublicationDateStart = endDate,
            page = 1,
            itemsPerPage = pageSize,
        )
        val result = ResponseMapper.toResult(response)
        repository.trace.stop()
        collector.emit(result)
    }
}
