/*
 * Runs a section's local podcast flow over the repository held by a GetElriNo and hands each
 * result to a StateCollector built with the same GetElriNo, params and callback.
 */
package app.elrino.domain

import ads.CardsLoadedCallback
import app.interest2.StateCollector
import app.podcasts.GetLocalPodcastErrorHandler
import app.podcasts.GetLocalPodcastFlow
import app.zipline.SwitchLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class ElriNoFetcher(
    private val getElriNo: GetElriNo,
    private val sectionId: String,
    private val params: SwitchLambda,
    private val callback: CardsLoadedCallback
) {
    suspend fun invoke(coroutineScope: CoroutineScope) {
        // Upstream work runs on IO; the later catch only logs failures that escape the first
        // handler, not exceptions thrown inside the collector.
        flow { GetLocalPodcastFlow(getElriNo.repository, sectionId)(this) }
            .catch { GetLocalPodcastErrorHandler()(this, it) }
            .flowOn(Dispatchers.IO)
            .catch { println(it.message) }
            .collect(StateCollector(getElriNo, params, callback))
    }
}
