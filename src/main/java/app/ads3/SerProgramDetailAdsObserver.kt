package app.ads3

import ads2.AdsConfigMapper
import ads2.AdsRepository
import ads2.SerProgramDetailAdsCollector
import app.result.Result
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import usecase.CoroutineLauncher

/**
 * The ads of a podcast detail of the SER station (settings/ads/program_detail_ser).
 */
class SerProgramDetailAdsObserver(
    val adsRepository: AdsRepository,
    val adsConfigMapper: AdsConfigMapper
) : CoroutineLauncher() {

    /** Producer scope of the running observation, set when it starts; null before. */
    var adsFlow: ProducerScope<Result<List<AdvertismentEntity>>>? = null

    /**
     * Observes the ads until cancelled: each list goes to onSuccess with the tags (such as
     * [PROGRAMA]) replaced in its ad units; an empty node counts as no ads, other errors go to
     * onFailure.
     */
    operator fun invoke(
        tags: Map<String, String>,
        onSuccess: (List<AdvertismentEntity>) -> Unit,
        onFailure: (ErrorEntity) -> Unit
    ) {
        launch {
            callbackFlow { SerProgramDetailAdsCollector({ adsFlow = it }, adsRepository).collect(this) }
                .catch { emit(Result.Error(ErrorEntity.Unknown)) }
                .flowOn(Dispatchers.IO)
                .collect { result ->
                    when (result) {
                        is Result.Success -> onSuccess(adsConfigMapper.applyAndroidConfig(result.data, tags))
                        is Result.Error ->
                            if (result.error == ErrorEntity.BodyNull) onSuccess(emptyList()) else onFailure(result.error)
                    }
                }
        }
    }
}
