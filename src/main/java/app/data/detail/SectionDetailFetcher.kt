/*
 * Loads a section's detail by its id while a Firebase Performance trace stored on the repository
 * times the request, then emits the response converted by toResult.
 */
package app.data.detail

import kotlinx.coroutines.flow.FlowCollector
import app.network2.toResult
import com.google.firebase.perf.FirebasePerformance
import app.result.Result

internal class SectionDetailFetcher(private val repository: SectionDetailRepository, private val sectionId: String) : suspend (FlowCollector<Result<com.nordetor.ser.common.entities.programDetail.SectionDetailEntity>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Result<com.nordetor.ser.common.entities.programDetail.SectionDetailEntity>>) {

        repository.trace =
                FirebasePerformance.getInstance().newTrace("SP10-Detalle de sección")
        repository.trace.start()

        // The finally block stops the trace even when the call throws; the exception then
        // propagates to the repository's catch, and nothing is emitted here.
        val data = try {
            repository.service.getSectionDetail(sectionId = sectionId)
        } finally {
            repository.trace.stop()
        }

        collector.emit(data.toResult())
    }
}
