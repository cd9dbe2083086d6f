package app.ads3

import app.callbacks2.CallbackDispatcher
import login.ResultCollector2
import app.ser.navargs.NewsDetailAdsRefOne
import com.nordetor.ser.common.entities.NewsDetailEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class NewsDetailAdsStartCoroutine(
    private val observer: NewsDetailAdsObserver,
    private val newsDetails: List<NewsDetailEntity>,
    private val onError: CallbackDispatcher,
    private val onSuccess: NewsDetailAdsRefOne
) {
    /**
     * Fetching runs on Dispatchers.IO; ResultCollector2 receives the news list and both callbacks,
     * and the observer keeps the producer scope.
     */
    suspend fun run() {
        observer.repository.fetchNewsDetailAds { observer.adStateFlow = it }
            .flowOn(Dispatchers.IO)
            .collect(
                ResultCollector2(observer, newsDetails, onError, onSuccess)
            )
    }
}
