/*
 * Loads one program's detail by id, wrapping the request in a performance trace and emitting the
 * mapped result.
 */
package app.data.detail

import app.result.Result
import app.network2.ResponseMapper
import com.google.firebase.perf.FirebasePerformance
import kotlinx.coroutines.flow.FlowCollector

/** Flow de detalle de un programa. */
class GetProgramDetailFlow(
    private val repository: ProgramDetailRepository,
    private val programId: String,
) {
    suspend operator fun invoke(collector: FlowCollector<Result<com.nordetor.ser.common.entities.programDetail.ProgramDetailEntity>>) {
        val trace = FirebasePerformance.getInstance().newTrace("SP06-Detalle de programa")
        // The repository holds the trace so the error flows can stop it too.
        repository.trace = trace
        trace.start()
        val response = repository.api.getProgramDetail(programId)
        val result = ResponseMapper.toResult(response)
        // Stopped before emitting so collection time is not measured.
        repository.trace.stop()
        collector.emit(result)
    }
}
