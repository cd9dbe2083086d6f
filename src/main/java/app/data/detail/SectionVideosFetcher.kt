/*
 * Fetches one page of a section's videos published between two dates. It times the request with a
 * Firebase Performance trace kept on the shared repository, then emits the response converted by
 * toResult.
 */
package app.data.detail

import kotlinx.coroutines.flow.FlowCollector
import app.network2.toResult
import com.google.firebase.perf.FirebasePerformance
import app.result.Result

internal class SectionVideosFetcher(private val repository: SectionDetailRepository, private val sectionId: String, private val date: String, private val tag: String, private val offset: Int, private val limit: Int) : suspend (FlowCollector<Result<List<com.nordetor.ser.common.entities.programDetail.VideoEntity>>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Result<List<com.nordetor.ser.common.entities.programDetail.VideoEntity>>>) {

        // Each call stores a fresh trace in the repository's lateinit field, overwriting whatever
        // trace another fetcher left there.
        repository.trace =
                FirebasePerformance.getInstance().newTrace("SP15-Videos de sección por fecha")
        repository.trace.start()

        // The date and tag values become the from and to publication start bounds, and offset is
        // sent as the page number, with limit items per page.
        val data = repository.service.getSectionVideos(
                sectionId = sectionId,
                fromPublicationDateStart = date,
                toPublicationDateStart = tag,
                page = offset,
                itemsPerPage = limit
        )

        repository.trace.stop()
        collector.emit(data.toResult())
    }
}
