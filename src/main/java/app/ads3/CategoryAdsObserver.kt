/*
 * Starts category ads fetching in its own coroutine scope. observeAds launches a private runner
 * that streams repository results from Dispatchers.IO into a CategoryAdsFlowCollector, while the
 * fetch's producer scope is kept in adStateFlow.
 */
package app.ads3

import ads2.AdsConfigMapper
import ads2.AdsRepository
import usecase.CoroutineLauncher
import app.result.Result
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.flowOn
import java.util.LinkedHashMap

class CategoryAdsObserver(
    val repository: AdsRepository,
    val adUnitConfigManager: AdsConfigMapper
) : CoroutineLauncher() {
    var adStateFlow: ProducerScope<Result<List<AdvertismentEntity>>>? = null


    @Suppress("UNCHECKED_CAST")
    fun observeAds(
        adParams: Map<String, String>,
        onError: (ErrorEntity) -> Unit,
        onSuccess: (List<AdvertismentEntity>)->Unit
    ) {
        // The cast runs inside the launched coroutine, so a map that is not a LinkedHashMap fails
        // there rather than in the caller.
        launch {CategoryAdsStartCoroutine(observer = this@CategoryAdsObserver,
            adParams = adParams as LinkedHashMap<String, String>,
            onError = onError,
            onSuccess = onSuccess).run()}
    }


    private class CategoryAdsStartCoroutine(
        private val observer: CategoryAdsObserver,
        private val adParams: LinkedHashMap<String, String>,
        private val onError: (ErrorEntity) -> Unit,
        private val onSuccess: (List<AdvertismentEntity>) -> Unit
    ) {
        suspend fun run() {
            // The collector runs on the launching context, and only the upstream fetch moves to
            // IO.
            observer.repository.fetchCategoryAds { observer.adStateFlow = it }
                .flowOn(Dispatchers.IO).collect(CategoryAdsFlowCollector(observer, adParams, onError, onSuccess))
        }
    }
}
