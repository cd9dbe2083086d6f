package ads2

import app.result.Result
import com.nordetor.ser.common.entities.AdvertismentEntity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Reads the ads of the news section pages (settings/ads/ser_news_section) into the scope, as
 * [ObserveSerNewsAdsContinuation] does for the news cover: onStart receives the scope before the
 * listener is attached, and the listener is removed when the channel closes.
 */
class ObserveSerNewsSectionAdsContinuation(
    private val onStart: (ProducerScope<Result<List<AdvertismentEntity>>>) -> Unit,
    private val repository: AdsRepository
) {
    suspend operator fun invoke(scope: ProducerScope<Result<List<AdvertismentEntity>>>) {
        onStart(scope)
        val reference = repository.database.getReference("settings/ads/ser_news_section")
        val listener = ObserveSerNewsAdsContinuation.SerNewsAdsListener(scope)
        reference.addValueEventListener(listener)
        // Suspends until the channel is closed
        scope.awaitClose { reference.removeEventListener(listener) }
    }
}
