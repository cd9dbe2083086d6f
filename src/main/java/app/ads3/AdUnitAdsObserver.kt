package app.ads3

import ads2.AdsConfigMapper
import ads2.AdsRepository
import usecase.CoroutineLauncher
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.serdata.entities.ErrorEntity
import app.result.Result
import ads2.ObserveSectionDetailAdsContinuation
import ads2.ObserveSectionDetailAdsErrorHandler
import app.callbacks2.SwitchLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/**
 * Keeps the repository and config mapper as public Java fields so code outside this class can read
 * them directly.
 */
class AdUnitAdsObserver constructor(
    @JvmField val repository: AdsRepository,
    @JvmField val adUnitConfigManager: AdsConfigMapper
) : CoroutineLauncher() {

    /**
     * Producer scope of the running observation (set through SwitchLambda kind 25 when it starts);
     * null before. Closing its channel ends the observation.
     */
    var producerScope: ProducerScope<Result<List<AdvertismentEntity>>>? = null

    /**
     * Observes the section detail ads (settings/ads/section_detail) until cancelled: each list
     * goes to onSuccess with the tags (such as [EMISORA] and [PROGRAMA]) replaced in its ad
     * units; an empty node counts as no ads, other errors go to onFailure.
     */
    fun getServerAdList(
        tags: LinkedHashMap<String, String>,
        onFailure: (ErrorEntity) -> Unit,
        onSuccess: (List<AdvertismentEntity>) -> Unit
    ) {
        launch {
            callbackFlow { ObserveSectionDetailAdsContinuation(SwitchLambda(this@AdUnitAdsObserver, 25), repository)(this) }
                .catch { ObserveSectionDetailAdsErrorHandler()(this, it) }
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
