package app.ads3

import app.callbacks.CoroutineStartCallback
import app.bradenia.HomeCallbackAdapter
import ads.SwitchCallbackFunction
import ads2.SerPodListAdsErrorEmitter
import ads2.SerPodListAdsFetcher
import li.Dispatchers
import login.LoginResultCollector
import kotlinx.coroutines.flow.flowOn

class SerPodListAdsStartCoroutine(
    private val observer: ObserveSerPodListAds,
    private val podConfig: HomeCallbackAdapter,
    private val adsConfig: SwitchCallbackFunction
) {

    /**
     * Suspends until the flow completes. Each emitted result goes to LoginResultCollector along
     * with the observer, podConfig and adsConfig.
     */
    suspend fun start() {
        val callback = CoroutineStartCallback(observer, 22)
        val repository = observer.repository
        // Builds the ads flow from the repository and collects it on the IO dispatcher.
        val flow = oi.a(SerPodListAdsFetcher(callback, repository))
        oi.h(flow, SerPodListAdsErrorEmitter(3, null))
            .flowOn(Dispatchers.IO)
            .collect(LoginResultCollector(observer, podConfig, adsConfig, 5))
    }
}
