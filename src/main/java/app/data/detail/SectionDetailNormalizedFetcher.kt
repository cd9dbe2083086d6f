/*
 * Loads a section's detail by its normalized name while a trace stored on the repository times the
 * request, then emits the response converted by toResult.
 */
package app.data.detail

import kotlinx.coroutines.flow.FlowCollector
import app.network2.toResult
import com.google.firebase.perf.FirebasePerformance
import app.result.Result

internal class SectionDetailNormalizedFetcher(private val repository: SectionDetailRepository, private val sectionId: String) : suspend (FlowCollector<Result<com.nordetor.ser.common.entities.programDetail.SectionDetailEntity>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Result<com.nordetor.ser.common.entities.programDetail.SectionDetailEntity>>) {

        repository.trace =
                FirebasePerformance.getInstance().newTrace("SP20-Detalle de sección normalizado")
        repository.trace.start()

        val data = try {
            // sectionId is passed as the normalized name rather than as an id; the finally block
            // stops the trace even if the call throws.
            repository.service.getSectionDetailByName(normalizedName = sectionId)
        } finally {
            repository.trace.stop()
        }

        collector.emit(data.toResult())
    }
}
