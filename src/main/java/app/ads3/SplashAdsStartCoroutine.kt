package app.ads3

import ads.CallbackAdapter2
import app.callbacks2.CallbackDispatcher
import app.callbacks2.SwitchLambda
import ads2.SplashAdsErrorEmitter
import ads2.SplashAdsFetcher
import li.Dispatchers
import login.ResultCollector2
import kotlinx.coroutines.flow.flowOn

class SplashAdsStartCoroutine(
    private val observer: ObserveSplashAds,
    private val adsConfig: CallbackAdapter2,
    private val splashCallback: CallbackDispatcher
) {

    /**
     * Suspends until the splash flow completes. Results go to ResultCollector2 with adsConfig and
     * splashCallback.
     */
    suspend fun start() {
        val callback = SwitchLambda(observer, 26)
        val repository = observer.repository
        // Builds the splash flow from the repository and collects it on the IO dispatcher.
        val flow = oi.a(SplashAdsFetcher(callback, repository, null))
        oi.h(flow, SplashAdsErrorEmitter(3, null))
            .flowOn(Dispatchers.IO)
            .collect(ResultCollector2(observer, adsConfig, splashCallback, 6))
    }
}
