package ads2

import app.result.Result
import com.nordetor.ser.common.entities.AdvertismentEntity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Reads the ads of the news section pages (settings/ads/ser_news_section, or the station pages'
 * node given as [path]) into the scope, as
 * [ObserveSerNewsAdsContinuation] does for the news cover: onStart receives the scope before the
 * listener is attached, and the listener is removed when the channel closes.
 */
class ObserveSerNewsSectionAdsContinuation(
    private val onStart: (ProducerScope<Result<List<AdvertismentEntity>>>) -> Unit,
    private val repository: AdsRepository,
    private val path: String = "settings/ads/ser_news_section"
) {
    suspend operator fun invoke(scope: ProducerScope<Result<List<AdvertismentEntity>>>) {
        onStart(scope)
        val reference = repository.database.getReference(path)
        val listener = ObserveSerNewsAdsContinuation.SerNewsAdsListener(scope)
        reference.addValueEventListener(listener)
        // Suspends until the channel is closed
        scope.awaitClose { reference.removeEventListener(listener) }
    }
}
