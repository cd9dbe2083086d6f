package app.ads3

import ads.CallbackAdapter
import ads.CallbackFunction
import app.detail.audio.ActionDispatcher
import ads2.ObserveSerNewsSectionAdsContinuation
import ads2.ObserveSerNewsSectionAdsErrorHandler
import li.Dispatchers
import kotlinx.coroutines.flow.flowOn

class SerNewsSectionAdsStartCoroutine(
    private val observer: ObserveSerNewsSectionAds,
    private val adsMap: LinkedHashMap<*, *>,
    private val onError: CallbackFunction,
    private val onResult: CallbackAdapter
) {

    /**
     * Suspends until the flow finishes. Results pass through AdsFlowCollector, which reports a
     * null body as an empty list.
     */
    suspend fun start() {
        val callback = ActionDispatcher(observer, 22)
        val repository = observer.repository
        // Builds the ads flow from the repository and collects it on the IO dispatcher.
        val flow = oi.a(ObserveSerNewsSectionAdsContinuation(callback, repository, null))
        // adsMap and both callbacks go to the collector unchanged.
        oi.h(flow, ObserveSerNewsSectionAdsErrorHandler(3, null)).flowOn(Dispatchers.IO)
            .collect(AdsFlowCollector(observer, adsMap, onError, onResult))
    }
}
