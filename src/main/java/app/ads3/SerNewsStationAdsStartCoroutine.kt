package app.ads3

import ads.CallbackAdapter2
import app.callbacks2.CallbackDispatcher
import app.callbacks2.LambdaCallback
import ads2.ObserveSerNewsStationAdsContinuation
import ads2.ObserveSerNewsStationAdsErrorHandler
import li.Dispatchers
import kotlinx.coroutines.flow.flowOn

class SerNewsStationAdsStartCoroutine(
    private val observer: ObserveSerNewsStationAds,
    private val adsMap: LinkedHashMap<*, *>,
    private val adsConfig: CallbackAdapter2,
    private val stationConfig: CallbackDispatcher
) {
    /**
     * Suspends until the flow finishes. adsMap, adsConfig and stationConfig go unchanged to
     * AdsResultCollector along with the observer.
     */
    suspend fun start(){
        val callback = LambdaCallback(observer, 24)
        val repository = observer.repository
        // Builds the ads flow from the repository and collects it on the IO dispatcher.
        val flow = oi.a(ObserveSerNewsStationAdsContinuation(callback, repository, null))
        oi.h(flow, ObserveSerNewsStationAdsErrorHandler(3, null))
            .flowOn(Dispatchers.IO)
            .collect(AdsResultCollector(observer, adsMap, adsConfig, stationConfig, 1))
    }
}
