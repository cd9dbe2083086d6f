/*
 * Fetches a program's podcasts in a publication-date range, timing the request with a trace and
 * emitting the mapped result.
 */
package app.data.detail

import app.result.Result
import app.network2.ResponseMapper
import com.google.firebase.perf.FirebasePerformance
import kotlinx.coroutines.flow.FlowCollector

/** Flow de podcast. */
class GetPodcastFlow(
    private val repository: ProgramDetailRepository,
    private val brand: String,
    private val startDate: String,
    private val endDate: String,
    private val pageSize: Int,
) {
    suspend operator fun invoke(collector: FlowCollector<Result<List<com.nordetor.ser.common.entities.programDetail.PodcastEntity>>>) {
        val trace = FirebasePerformance.getInstance().newTrace("SP13-Secciones por fecha")
        // Assigned to the repository before starting, so a later repository.trace.stop() ends this
        // trace.
        repository.trace = trace
        trace.start()
        // Only the first page is requested, with pageSize items; no exclusion filter is sent here.
        val response = repository.api.getProgramPodcasts(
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
