/*
 * Fetches bulletin ads on Dispatchers.IO, stores the fetch's producer scope on the observer and
 * hands each result to a ResultCollector.
 */
package app.ads3

import ads.ReceiverFunctionAdapter
import ads.CallbackDispatcher
import app.automotive.live.ResultCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import java.util.LinkedHashMap

class BulletinAdsStartCoroutine(
    private val observer: BulletinAdsObserver,
    private val adParams: LinkedHashMap<String, String>,
    private val onSuccess: ReceiverFunctionAdapter,
    private val onError: CallbackDispatcher
) {
    suspend fun run() {
        // Suspends until the flow completes or the calling coroutine is cancelled.
        observer.repository.fetchBulletinAds { observer.adStateFlow = it }
            .flowOn(Dispatchers.IO)
            .collect(ResultCollector(observer, adParams, onSuccess, onError, 1))
    }
}
