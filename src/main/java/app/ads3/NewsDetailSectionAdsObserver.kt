package app.ads3

import ads2.AdsConfigMapper
import ads2.AdsRepository
import ads2.NewsDetailSectionAdsFetcher
import app.result.Result
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.NewsDetailEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import usecase.CoroutineLauncher

/**
 * The ads of a news detail opened from a section of the SER station (settings/ads/ser_news_detail_section).
 */
open class NewsDetailSectionAdsObserver(
    val repository: AdsRepository,
    val adUnitConfigManager: AdsConfigMapper
) : CoroutineLauncher() {

    /** Producer scope of the running fetch, set when it starts; null before the first loadAds. */
    var adsFlow: ProducerScope<Result<List<AdvertismentEntity>>>? = null

    /** Reads this page kind's ad node, handing its producer scope to [adsFlow] first. */
    protected open suspend fun fetch(scope: ProducerScope<Result<List<AdvertismentEntity>>>) =
        NewsDetailSectionAdsFetcher({ adsFlow = it }, repository)(scope)

    /**
     * Reads the ads, replaces the [SECCION] key of each ad unit with its value from params and inserts
     * the ads into newsDetails (see NewsDetailAdsEmitter), once per snapshot until cancelled.
     */
    fun loadAds(
        newsDetails: MutableList<NewsDetailEntity>,
        params: Map<String, String>,
        onError: (ErrorEntity) -> Unit,
        onSuccess: (List<NewsDetailEntity>, AdvertismentEntity) -> Unit
    ) {
        val originalNewsDetails = newsDetails.toList()
        launch {
            callbackFlow { fetch(this) }
                .catch { emit(Result.Error(ErrorEntity.Unknown)) }
                .flowOn(Dispatchers.IO)
                .onEach {
                    newsDetails.clear()
                    newsDetails.addAll(originalNewsDetails)
                }
                .collect(NewsDetailAdsEmitter(adUnitConfigManager, newsDetails, LinkedHashMap(params), onError, onSuccess))
        }
    }
}
