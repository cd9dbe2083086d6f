package app.ads3

import app.callbacks.SwitchCallback
import app.result.Result
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.serdata.entities.ErrorEntity
import ads2.ObserveSerNewsSectionAdsContinuation
import ads2.CalreRioAdsErrorEmitter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class CalreRioAdsStartCoroutine(
    private val observer: ObserveCalreRioAds,
    private val adsConfig: (ErrorEntity) -> Unit,
    private val adsCallback: (List<AdvertismentEntity>) -> Unit
) {

    /**
     * Suspends until the ads flow completes. Each list of the cover's ads (settings/ads/calre_rio)
     * goes to adsCallback; an error goes to adsConfig.
     */
    suspend fun start() {
        val callback = SwitchCallback(observer, 27)
        val repository = observer.repository
        // Builds the ads flow from the repository and collects it on the IO dispatcher.
        val flow = callbackFlow { ObserveSerNewsSectionAdsContinuation({ callback(it) }, repository, "settings/ads/calre_rio")(this) }
        flow.catch { CalreRioAdsErrorEmitter()(this, it) }
            .flowOn(Dispatchers.IO)
            .collect { result ->
                when (result) {
                    is Result.Success -> adsCallback(result.data)
                    is Result.Error -> adsConfig(result.error)
                }
            }
    }
}
