/*
 * Watches the ser_news_detail node of the realtime database and pushes its advertisement list into
 * a producer channel as Result values. invoke first calls onStart with the scope, then registers a
 * value listener and waits in awaitClose, which removes the listener once the channel closes.
 * Every data change sends Success with the decoded list, or BodyNull if decoding yields null.
 * Cancellation of the read by the database sends Unknown instead.
 */
package ads2

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import app.result.Result

class NewsDetailAdsFetcher(
    private val onStart: (ProducerScope<Result<List<AdvertismentEntity>>>) -> Unit,
    private val repository: AdsRepository
) {
    suspend operator fun invoke(scope: ProducerScope<Result<List<AdvertismentEntity>>>) {
        this.onStart(scope)

        val reference = repository.database.getReference("settings/ads/ser_news_detail")
        val listener = NewsDetailAdsListener(scope)
        reference.addValueEventListener(listener)
        scope.awaitClose { reference.removeEventListener(listener) }
    }

    private class NewsDetailAdsListener(
        private val scope: ProducerScope<Result<List<AdvertismentEntity>>>
    ) : ValueEventListener {

        override fun onCancelled(databaseError: DatabaseError) {
            val result: Result<List<AdvertismentEntity>> = Result.Error(ErrorEntity.Unknown)
            if (!scope.isClosedForSend) {
                scope.trySend(result)
            }
        }

        override fun onDataChange(snapshot: DataSnapshot) {
            val data = snapshot.getValue(object: GenericTypeIndicator<List<AdvertismentEntity>>() {})
            val result: Result<List<AdvertismentEntity>> = if (data == null) {
                Result.Error(ErrorEntity.BodyNull)
            } else {
                Result.Success(data)
            }
            // The closed check skips sending once the consumer has gone, and trySend is used
            // because a listener callback cannot suspend.
            if (!scope.isClosedForSend) {
                scope.trySend(result)
            }
        }
    }
}
