/*
 * Keeps the collector of the producer channel updated with the ad list at the section_detail_ser
 * node. invoke lets scopeInitBlock act on the scope and attaches a listener that sends into that
 * same scope. It then stays suspended until the channel closes, when the close action made from
 * the reference and listener runs.
 */
package ads2

import app.callbacks2.DispatchingAction
import app.callbacks.CoroutineStartCallback
import app.result.Result
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener

class ObserveSerSectionDetailAdsContinuation(
    private val scopeInitBlock: CoroutineStartCallback,
    private val repository: AdsRepository
) {
    suspend operator fun invoke(scope: ProducerScope<Result<List<AdvertismentEntity>>>) {
        scopeInitBlock.invoke(scope)
        val reference = repository.database.getReference("settings/ads/section_detail_ser")
        val listener = SerSectionDetailAdsListener(scope)
        reference.addValueEventListener(listener)
        // Suspends until the channel is closed
        scope.awaitClose(DispatchingAction(5, reference, listener))
    }

    class SerSectionDetailAdsListener(private val scope: ProducerScope<Result<List<AdvertismentEntity>>>) : ValueEventListener {
        /**
         * A cancelled listener reports Result.Error(Unknown), whatever the DatabaseError says.
         */
        override fun onCancelled(databaseError: DatabaseError) {
            if (!scope.isClosedForSend) {
                scope.trySend(Result.Error(ErrorEntity.Unknown))
            }
        }

        override fun onDataChange(snapshot: DataSnapshot) {
            val entity: List<AdvertismentEntity>? = snapshot.getValue(object : GenericTypeIndicator<List<AdvertismentEntity>>() {})
            if (!scope.isClosedForSend) {
                // A null from getValue, as for a node with no value, is sent as Error(BodyNull); a
                // list is sent as Success.
                scope.trySend(entity?.let { Result.Success(it) } ?: Result.Error(ErrorEntity.BodyNull))
            }
        }
    }
}
