package app.ads3

import ads2.AdsConfigMapper
import ads2.AdsRepository
import ads2.NewsDetailSectionAdsErrorHandler
import ads2.NewsDetailSectionAdsFetcher
import app.result.Result
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.NewsDetailEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import usecase.CoroutineLauncher
import java.util.LinkedHashMap

/**
 * Loads the ads of a news detail page of a section: the section's news-detail ads are read from
 * the ads repository (settings/ads/ser_news_detail_section), the page's parameters (such as
 * [SECCION]) are written into each ad unit, and [NewsDetailAdsEmitter] inserts the ads into the
 * news list at their positions.
 */
open class NewsDetailSectionAdsObserver(
    val repository: AdsRepository,
    val adUnitConfigManager: AdsConfigMapper
) : CoroutineLauncher() {

    /**
     * Producer scope of the running fetch, set by the fetch callback; null beforehand.
     */
    var adsFlow: ProducerScope<Result<List<AdvertismentEntity>>>? = null

    /**
     * The ads of this kind of page; any failure while reading them becomes one Unknown error.
     */
    protected open fun fetchAds(): Flow<Result<List<AdvertismentEntity>>> =
        callbackFlow { NewsDetailSectionAdsFetcher({ adsFlow = it }, repository)(this) }
            .catch { NewsDetailSectionAdsErrorHandler()(this, it) }

    /**
     * Returns at once; the news list (with the ads inserted) and the first ad reach onSuccess
     * later, a failed fetch reaches onError.
     */
    fun loadAds(
        newsDetails: MutableList<NewsDetailEntity>,
        params: Map<String, String>,
        onError: (ErrorEntity) -> Unit,
        onSuccess: (List<NewsDetailEntity>, AdvertismentEntity) -> Unit
    ) {
        launch {
            fetchAds()
                .flowOn(Dispatchers.IO)
                .collect(
                    NewsDetailAdsEmitter(
                        this@NewsDetailSectionAdsObserver, newsDetails, LinkedHashMap(params), onError, onSuccess
                    )
                )
        }
    }
}
