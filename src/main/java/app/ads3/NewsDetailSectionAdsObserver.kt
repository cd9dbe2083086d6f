package app.ads3

import ads2.AdsConfigMapper
import ads2.AdsRepository
import app.result.Result
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.NewsDetailEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import usecase.CoroutineLauncher
import java.util.LinkedHashMap

/**
 * Loads the ads of a news detail page of a section: the news-detail ads are fetched from the ads
 * repository, the page's parameters (such as [SECCION]) are written into each ad unit, and
 * [NewsDetailAdsEmitter] inserts the ads into the news list at their positions.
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
            repository.fetchNewsDetailAds { adsFlow = it }
                .flowOn(Dispatchers.IO)
                .collect(
                    NewsDetailAdsEmitter(
                        this@NewsDetailSectionAdsObserver, newsDetails, LinkedHashMap(params), onError, onSuccess
                    )
                )
        }
    }
}
