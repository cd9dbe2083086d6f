package app.ads3

import app.bradenia.HomeCallbackAdapter
import ads.SwitchCallbackFunction
import ads2.SerPodAdsErrorEmitter
import ads2.SerPodAdsFetcher
import li.Dispatchers
import login.ResultCollector
import kotlinx.coroutines.flow.flowOn

class SerPodAdsStartCoroutine(
    private val observer: ObserveSerPodAds,
    private val podConfig: HomeCallbackAdapter,
    private val adsConfig: SwitchCallbackFunction
) {

    /**
     * Suspends until the flow completes. The observer and both configs go to ResultCollector for
     * each emitted result.
     */
    suspend fun start() {
        val callback = AdsCallbackSwitch(observer, 2)
        val repository = observer.repository
        // Builds the ads flow from the repository and collects it on the IO dispatcher.
        val flow = oi.a(SerPodAdsFetcher(callback, repository, null))
        oi.h(flow, SerPodAdsErrorEmitter(3, null))
            .flowOn(Dispatchers.IO)
            .collect(ResultCollector(observer, podConfig, adsConfig, 9))
    }
}
