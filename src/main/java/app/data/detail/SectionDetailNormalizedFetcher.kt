package app.data.detail

import kotlinx.coroutines.flow.FlowCollector
import app.network2.toResult
import com.google.firebase.perf.FirebasePerformance
import app.result.Result

internal class SectionDetailNormalizedFetcher(private val repository: SectionDetailRepository, private val sectionId: String) {
    suspend operator fun invoke(collector: FlowCollector<Result<SectionEntity?>>) {

        repository.trace =
                FirebasePerformance.getInstance().newTrace("SP20-Detalle de sección normalizado")
        // It is started before the request so the trace covers the call.
        repository.trace.start()

        // The section id is sent as the name argument.
        val data = repository.service.getSectionDetailByName(name = sectionId)

        collector.emit(data.toResult())
    }
}
