/*
 * Loads a program's detail by normalized name rather than by id, timing the request with a trace
 * and emitting the mapped result.
 */
package app.data.detail

import app.result.Result
import app.network2.ResponseMapper
import com.google.firebase.perf.FirebasePerformance
import kotlinx.coroutines.flow.FlowCollector

/** Flow de detalle con normalización. */
class GetWithNormalizedFlow(
    private val repository: ProgramDetailRepository,
    private val programId: String,
) {
    suspend operator fun invoke(collector: FlowCollector<Result<com.nordetor.ser.common.entities.programDetail.ProgramDetailEntity>>) {
        val trace = FirebasePerformance.getInstance().newTrace("SP19-Detalle de programa normalizado")
        repository.trace = trace
        trace.start()
        // programId is sent as normalizedName, with deviceType fixed to android.
        val response = repository.api.getProgramDetailByName(
            normalizedName = programId,
            deviceType = "android",
        )
        val result = ResponseMapper.toResult(response)
        // Stopped before emitting so collector work is not timed.
        repository.trace.stop()
        collector.emit(result)
    }
}
