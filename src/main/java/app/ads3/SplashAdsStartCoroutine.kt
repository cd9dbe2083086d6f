package app.ads3

import ads2.SplashAdsErrorEmitter
import ads2.SplashAdsFetcher
import app.result.Result
import com.nordetor.ser.common.entities.user.SplashEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class SplashAdsStartCoroutine(
    private val observer: ObserveSplashAds,
    private val adsConfig: (ErrorEntity) -> Unit,
    private val splashCallback: (SplashEntity) -> Unit
) {

    /**
     * Suspends until the splash flow completes. Results go to ResultCollectorSplash with adsConfig and
     * splashCallback.
     */
    suspend fun start() {
        val repository = observer.repository
        // Builds the splash flow from the repository and collects it on the IO dispatcher.
        callbackFlow<Result<SplashEntity>> {
            SplashAdsFetcher({ observer.producerScope = it }, repository)(this)
        }.catch { SplashAdsErrorEmitter()(this, it) }
            .flowOn(Dispatchers.IO)
            .collect(ResultCollectorSplash(observer, adsConfig, splashCallback))
    }
}
