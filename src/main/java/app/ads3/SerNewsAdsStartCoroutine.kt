package app.ads3

import ads.CallbackDispatcher
import ads.SwitchCallbackFunction
import ads.SwitchFunction
import ads2.ObserveSerNewsAdsContinuation
import ads2.ObserveSerNewsAdsErrorHandler
import app.interest2.ResultHandler
import li.Dispatchers
import kotlinx.coroutines.flow.flowOn

class SerNewsAdsStartCoroutine(
    private val observer: ObserveSerNewsAds,
    private val adsConfig: CallbackDispatcher,
    private val adsCallback: SwitchCallbackFunction
) {

    /**
     * Suspends until the collected flow completes. The observer provides the repository the flow
     * reads from.
     */
    suspend fun start() {
        val callback = SwitchFunction(observer, 23)
        val repository = observer.repository
        // Builds the ads flow from the repository and collects it on the IO dispatcher.
        val flow = oi.a(ObserveSerNewsAdsContinuation(callback, repository, null))
        // The same observer goes to the result handler, so results return to the observer that
        // started this fetch.
        oi.h(flow, ObserveSerNewsAdsErrorHandler(3, null))
            .flowOn(Dispatchers.IO)
            .collect(ResultHandler(observer, adsConfig, adsCallback, 8))
    }
}
