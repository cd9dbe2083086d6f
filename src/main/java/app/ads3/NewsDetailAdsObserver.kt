/*
 * Loads news detail ads into a caller's list. loadAds copies the list and launches a fetch on
 * Dispatchers.IO that keeps its producer scope in adStateFlow and feeds results to a
 * NewsDetailAdsEmitter.
 */
package app.ads3

import ads2.AdsConfigMapper
import ads2.AdsRepository
import usecase.CoroutineLauncher
import app.result.Result
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.NewsDetailEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

class NewsDetailAdsObserver(
    val repository: AdsRepository
) : CoroutineLauncher() {
    var adStateFlow: ProducerScope<Result<List<AdvertismentEntity>>>? = null

    /**
     * Reads the news-detail ads (settings/ads/ser_news_detail) and inserts them into newsDetails
     * (see NewsDetailAdsEmitter, with no ad unit keys to replace), once per snapshot until
     * cancelled.
     */
    fun loadAds(
        newsDetails: MutableList<NewsDetailEntity>,
        onError: (ErrorEntity) -> Unit,
        onSuccess: (List<NewsDetailEntity>, AdvertismentEntity) -> Unit
    ) {
        // The snapshot is taken before launching, so each emission starts from the list as it was
        // at call time.
        val originalNewsDetails = newsDetails.toList()
        launch {
            repository.fetchNewsDetailAds { adStateFlow = it }
                .flowOn(Dispatchers.IO)
                .onEach {
                    // Resetting before each value stops ads from an earlier emission from being
                    // inserted twice.
                    newsDetails.clear()
                    newsDetails.addAll(originalNewsDetails)
                }
                .collect(NewsDetailAdsEmitter(AdsConfigMapper(), newsDetails, LinkedHashMap(), onError, onSuccess))
        }
    }
}
