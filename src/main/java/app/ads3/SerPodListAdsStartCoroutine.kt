package app.ads3

import app.callbacks.CoroutineStartCallback
import app.bradenia.HomeCallbackAdapter
import ads.SwitchCallbackFunction
import ads2.SerPodListAdsErrorEmitter
import ads2.SerPodListAdsFetcher
import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class SerPodListAdsStartCoroutine(
    private val observer: ObserveSerPodListAds,
    private val podConfig: HomeCallbackAdapter,
    private val adsConfig: SwitchCallbackFunction
) {

    /**
     * Suspends until the flow completes. Each emitted list of ads goes to adsConfig (a missing ads
     * node as an empty list); any other error goes to podConfig.
     */
    suspend fun start() {
        val callback = CoroutineStartCallback(observer, 22)
        val repository = observer.repository
        // Builds the ads flow from the repository and collects it on the IO dispatcher.
        val flow = callbackFlow { SerPodListAdsFetcher(callback, repository)(this) }
        flow.catch { SerPodListAdsErrorEmitter()(this, it) }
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
