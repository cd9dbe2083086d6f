package app.ads3

import ads2.ObserveSerNewsSectionAdsContinuation
import ads2.ObserveSerNewsAdsErrorHandler as ObserveSerNewsSectionAdsErrorHandler
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class SerNewsSectionAdsStartCoroutine(
    private val observer: ObserveSerNewsSectionAds,
    private val adsMap: LinkedHashMap<*, *>,
    private val onError: (ErrorEntity) -> Unit,
    private val onResult: (List<AdvertismentEntity>) -> Unit
) {

    /**
     * Suspends until the flow finishes. Results pass through AdsFlowCollector, which reports a
     * null body as an empty list.
     */
    suspend fun start() {
        // The observer keeps the channel so it can close it when cancelled.
        val callback: (kotlinx.coroutines.channels.ProducerScope<app.result.Result<List<AdvertismentEntity>>>) -> Unit =
            { observer.resultChannel = it }
        val repository = observer.repository
        // Builds the ads flow from the repository and collects it on the IO dispatcher.
        val flow = callbackFlow { ObserveSerNewsSectionAdsContinuation(callback, repository)(this) }
        // adsMap and both callbacks go to the collector unchanged.
        flow.catch { ObserveSerNewsSectionAdsErrorHandler()(this, it) }.flowOn(Dispatchers.IO)
            .collect(AdsFlowCollector(observer, adsMap, onError, onResult))
    }
}
