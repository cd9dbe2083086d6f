package app.ads3

import app.callbacks2.CallbackDispatcher
import app.result.Result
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
     * Fetching runs on Dispatchers.IO and the observer keeps the producer scope. The ads go to
     * onSuccess with the first one as the chosen ad (an empty list reports nothing); a failure goes
     * to onError. newsDetails is the list the receiver places the ads in.
     */
    suspend fun run() {
        observer.repository.fetchNewsDetailAds { observer.adStateFlow = it }
            .flowOn(Dispatchers.IO)
            .collect { result ->
                when (result) {
                    is Result.Success -> if (result.data.isNotEmpty()) onSuccess(result.data, result.data[0])
                    is Result.Error -> onError(result.error)
                }
            }
    }
}
