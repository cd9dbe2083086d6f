/*
 * Fetches stations for the query, with forceRefresh passed through, and collects them through a
 * ResultMappingCollector. That collector wraps a ResultCollector built from the view model, a
 * lambda that forwards to onError and one that forwards to emitter.
 */
package app.news2

import app.detail.audio.MultiActionConsumer
import login.ResultCollector
import app.live.ResultMappingCollector
import ads.CallbackAdapter

class GetCoverStationInvoke(
    private val holder: CoverStationViewModel,
    private val query: String,
    private val forceRefresh: Boolean,
    private val onError: MultiActionConsumer,
    private val emitter: CallbackAdapter
) {
    suspend operator fun invoke() {

        holder.repository.fetchStation(query, forceRefresh)
            .collect(ResultMappingCollector(ResultCollector<Any?, Any?, Any?>(
                holder,
                { onError(it) },
                { emitter(it) }
            )))

    }
}
