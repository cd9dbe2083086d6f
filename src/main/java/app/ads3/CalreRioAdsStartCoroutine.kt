package app.ads3

import app.callbacks.SwitchCallback
import app.grill.result.ResultCollector2
import app.zipline.CalreRioAdsConfig
import com.nordetor.ser.presentation.screens.home.calrerio.AdsSuccessCallback
import ads2.ObserveCalreRioAdsContinuation
import ads2.CalreRioAdsErrorEmitter
import li.Dispatchers
import kotlinx.coroutines.flow.flowOn

class CalreRioAdsStartCoroutine(
    private val observer: ObserveCalreRioAds,
    private val adsConfig: CalreRioAdsConfig,
    private val adsCallback: AdsSuccessCallback
) {

    /**
     * Suspends until the ads flow completes. Each result goes to ResultCollector2 together with
     * the observer, adsConfig and adsCallback.
     */
    suspend fun start() {
        val callback = SwitchCallback(observer, 27)
        val repository = observer.repository
        // Builds the ads flow from the repository and collects it on the IO dispatcher.
        val flow = oi.a(ObserveCalreRioAdsContinuation(callback, repository, null))
        oi.h(flow, CalreRioAdsErrorEmitter(3, null))
            .flowOn(Dispatchers.IO)
            .collect(ResultCollector2(observer, adsConfig, adsCallback, 8))
    }
}
