/*
 * Streams the ad list stored at settings/ads/ser_pod_list into a coroutine channel. invoke passes
 * the scope to the callback, attaches a value listener, then suspends in awaitClose until the
 * channel closes, when the same listener is removed. The listener sends Success with the decoded
 * list, Error(BodyNull) when the node decodes to null, or Error(Unknown) on cancellation, each
 * through trySend and only while the channel still accepts sends.
 */
package ads2

import com.google.firebase.database.DataSnapshot
import app.callbacks.CoroutineStartCallback
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.ProducerScope
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import app.result.Result

class SerPodListAdsFetcher(
    private val callback: CoroutineStartCallback,
    private val repository: AdsRepository
): suspend (ProducerScope<Result<List<AdvertismentEntity>?>>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Result<List<AdvertismentEntity>?>>) {
        // Called before the listener is attached, so its effects precede any snapshot.
        callback(scope)
        val analyticsTracker = repository
            .database
            .getReference("settings/ads/ser_pod_list")

        val valueEventListener = SerPodListAdsListener(scope)

        analyticsTracker.addValueEventListener(
            valueEventListener
        )

        val onCanceledHandler = { analyticsTracker.removeEventListener(valueEventListener) }

        // Suspends until the channel is closed, then detaches the listener
        scope.awaitClose(onCanceledHandler)
    }

    class SerPodListAdsListener(
        private val scope: ProducerScope<Result<List<AdvertismentEntity>?>>
    ) : ValueEventListener {
        /**
         * Reports the failure as Error(Unknown) but leaves the channel open.
         */
        override fun onCancelled(databaseError: DatabaseError) {
            val adsResult: Result<List<AdvertismentEntity>> = Result.Error(
                error = ErrorEntity.Unknown
            )

            if (!scope.isClosedForSend) {
                scope.trySend(adsResult)
            }
        }

        override fun onDataChange(dataSnapshot: DataSnapshot) {
            val typedValue = dataSnapshot.getValue(
                AdsListTypeToken()
            )

            val adsList = typedValue

            // A missing node decodes to null, giving BodyNull rather than an empty list.
            val adsResult: Result<List<AdvertismentEntity>?> = if (adsList != null) {
                Result.Success(
                    data = adsList
                )
            } else {
                Result.Error(
                    error = ErrorEntity.BodyNull
                )
            }

            // trySend does not suspend, so a result arriving while the buffer is full is dropped.
            if (!scope.isClosedForSend) {
                scope.trySend(adsResult)
            }
        }

        class AdsListTypeToken : GenericTypeIndicator<List<AdvertismentEntity>>()
    }
}
