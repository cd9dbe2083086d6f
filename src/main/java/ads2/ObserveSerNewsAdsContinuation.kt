/*
 * Streams the ad list at the ser_news database node as Result values through the producer channel,
 * and the listener shares that channel with invoke. invoke runs scopeInitBlock first, registers
 * the listener, then stays suspended until the channel closes. At that point the close action
 * built from the reference and listener runs.
 */
package ads2

import ads.SwitchFunction
import app.callbacks2.DispatchingAction
import app.result.Result
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener

class ObserveSerNewsAdsContinuation(
    private val scopeInitBlock: SwitchFunction,
    private val repository: AdsRepository
) {
    suspend operator fun invoke(scope: ProducerScope<Result<List<AdvertismentEntity>>>) {
        scopeInitBlock.invoke(scope)
        val reference = repository.database.getReference("settings/ads/ser_news")
        val listener = SerNewsAdsListener(scope)
        reference.addValueEventListener(listener)
        // Suspends until the channel is closed
        scope.awaitClose(DispatchingAction(8, reference, listener))
    }

    class SerNewsAdsListener(private val scope: ProducerScope<Result<List<AdvertismentEntity>>>) : ValueEventListener {
        override fun onCancelled(databaseError: DatabaseError) {
            // trySend does not suspend, so it can be called from the listener callback, and this
            // check skips sending once the channel is closed.
            if (!scope.isClosedForSend) {
                scope.trySend(Result.Error(ErrorEntity.Unknown))
            }
        }

        /**
         * Called with the current value once the listener is registered, and again on each change
         * to the node.
         */
        override fun onDataChange(snapshot: DataSnapshot) {
            val entity: List<AdvertismentEntity>? = snapshot.getValue(object : GenericTypeIndicator<List<AdvertismentEntity>>() {})
            if (!scope.isClosedForSend) {
                scope.trySend(entity?.let { Result.Success(it) } ?: Result.Error(ErrorEntity.BodyNull))
            }
        }
    }
}
