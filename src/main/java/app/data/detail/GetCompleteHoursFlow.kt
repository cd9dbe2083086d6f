/*
 * Fetches a program's audios in a publication-date range, timing the request with a trace and
 * emitting the mapped result.
 */
package app.data.detail

import app.result.Result
import app.network2.ResponseMapper
import com.google.firebase.perf.FirebasePerformance
import kotlinx.coroutines.flow.FlowCollector

/** Flow de horas completas por fecha. */
class GetCompleteHoursFlow(
    private val repository: ProgramDetailRepository,
    private val brand: String,
    private val startDate: String,
    private val endDate: String,
    private val pageSize: Int,
    private val order: String,
) {
    suspend operator fun invoke(collector: FlowCollector<Result<List<com.nordetor.ser.common.entities.programDetail.AudioEntity>>>) {
        val trace = FirebasePerformance.getInstance().newTrace("SP08-Audios por fecha")
        // Kept on the repository because the error flows stop repository.trace rather than a local
        // reference.
        repository.trace = trace
        trace.start()
        // Only page 1 is fetched; order goes out as excludeIds.
        val response = repository.api.getProgramAudios(
            programId = brand,
            fromPublicationDateStart = startDate,
            toPublicationDateStart = endDate,
            page = 1,
            itemsPerPage = pageSize,
            excludeIds = order,
        )
        val result = ResponseMapper.toResult(response)
        // Stopped before emitting so collector work is not timed.
        repository.trace.stop()
        collector.emit(result)
    }
}
