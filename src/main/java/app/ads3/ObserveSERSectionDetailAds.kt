/*
 * Starts a coroutine that observes section-detail ads through a callbackFlow whose producer is
 * built by ObserveSerSectionDetailAdsContinuation, sends upstream exceptions to
 * ObserveSerSectionDetailAdsErrorHandler, runs that upstream work on Dispatchers.IO, and delivers
 * each result to the caller's callbacks. The stream's producer scope is kept in adsFlow, which
 * ObserveSerDetailAdsStart fills through its onChannelReady callback.
 */
package app.ads3

import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.serdata.entities.ErrorEntity
import app.result.Result
import ads2.AdsConfigMapper
import ads2.ObserveSerSectionDetailAdsContinuation
import ads2.ObserveSerSectionDetailAdsErrorHandler
import app.callbacks.CoroutineStartCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import ads2.AdsRepository
import kotlinx.coroutines.channels.ProducerScope
import usecase.CoroutineLauncher

class ObserveSERSectionDetailAds(
    val repository: AdsRepository,
    val adUnitConfigManager: AdsConfigMapper
) : CoroutineLauncher() {

    /**
     * Stays null until a caller stores a producer scope; nothing in this class reads or sets it.
     */
    var adsFlow: ProducerScope<Result<List<AdvertismentEntity>>>? = null

    /**
     * Observes the SER section detail ads (settings/ads/section_detail_ser) until cancelled, the
     * same way as AdUnitAdsObserver.getServerAdList: tags replaced in each list's ad units, an
     * empty node as no ads, other errors to onFailure.
     */
    fun getServerAdList(
        tags: LinkedHashMap<String, String>,
        onFailure: (ErrorEntity) -> Unit,
        onSuccess: (List<AdvertismentEntity>) -> Unit
    ) {
        launch {
            // flowOn moves only this producer and the catch step onto IO; collect and both
            // callbacks run in the coroutine that launch starts.
            callbackFlow { ObserveSerSectionDetailAdsContinuation(CoroutineStartCallback(this@ObserveSERSectionDetailAds, 29), repository)(this) }
                .catch { ObserveSerSectionDetailAdsErrorHandler()(this, it) }
                .flowOn(Dispatchers.IO)
                .collect { result ->
                    when (result) {
                        is Result.Success -> onSuccess(adUnitConfigManager.applyAndroidConfig(result.data, tags))
                        is Result.Error ->
                            if (result.error == ErrorEntity.BodyNull) onSuccess(emptyList()) else onFailure(result.error)
                    }
                }
        }
    }
}
