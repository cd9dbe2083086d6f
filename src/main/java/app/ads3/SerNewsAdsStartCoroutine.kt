package app.ads3

import ads.SwitchFunction
import ads2.ObserveSerNewsAdsContinuation
import ads2.ObserveSerNewsAdsErrorHandler
import app.result.Result
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class SerNewsAdsStartCoroutine(
    private val observer: ObserveSerNewsAds,
    private val adsConfig: (ErrorEntity) -> Unit,
    private val adsCallback: (List<AdvertismentEntity>) -> Unit
) {

    /**
     * Suspends until the collected flow completes. The observer provides the repository the flow
     * reads from.
     */
    suspend fun start() {
        val callback = SwitchFunction(observer, 23)
        val repository = observer.repository
        // Builds the ads flow from the repository and collects it on the IO dispatcher.
        val flow = callbackFlow { ObserveSerNewsAdsContinuation(callback, repository)(this) }
        // Ads go to adsCallback, an empty body as an empty list; any other error goes to
        // adsConfig.
        flow.catch { ObserveSerNewsAdsErrorHandler()(this, it) }
            .flowOn(Dispatchers.IO)
            .collect { result ->
                when (result) {
                    is Result.Success -> adsCallback(result.data)
                    is Result.Error ->
                        if (result.error == ErrorEntity.BodyNull) adsCallback(emptyList()) else adsConfig(result.error)
                }
            }
    }
}
