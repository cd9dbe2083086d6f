package app.ads3

import app.bradenia.HomeCallbackAdapter
import ads.SwitchCallbackFunction
import ads2.SerPodAdsErrorEmitter
import ads2.SerPodAdsFetcher
import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class SerPodAdsStartCoroutine(
    private val observer: ObserveSerPodAds,
    private val podConfig: HomeCallbackAdapter,
    private val adsConfig: SwitchCallbackFunction
) {

    /**
     * Suspends until the flow completes. Each emitted list of ads goes to adsConfig (a missing ads
     * node as an empty list); any other error goes to podConfig.
     */
    suspend fun start() {
        val callback = AdsCallbackSwitch(observer, 2)
        val repository = observer.repository
        // Builds the ads flow from the repository and collects it on the IO dispatcher.
        val flow = callbackFlow { SerPodAdsFetcher(callback, repository)(this) }
        flow.catch { SerPodAdsErrorEmitter()(this, it) }
            .flowOn(Dispatchers.IO)
            .collect { result ->
                when (result) {
                    is Result.Success -> adsConfig(result.data.orEmpty())
                    is Result.Error ->
                        if (result.error == ErrorEntity.BodyNull) adsConfig(emptyList<Any>()) else podConfig(result.error)
                }
            }
    }
}
