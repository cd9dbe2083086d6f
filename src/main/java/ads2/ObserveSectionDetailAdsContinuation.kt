/*
 * Turns the ad list at the section_detail database node into a stream of Result values. invoke
 * registers a listener that sends one Result into the producer channel for each snapshot or
 * cancellation. It then waits until the channel closes and runs the close action built from that
 * reference and listener.
 */
package ads2

import app.callbacks2.SwitchLambda
import app.result.Result
import app.callbacks2.DispatchingAction as ActionInvoker
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener

class ObserveSectionDetailAdsContinuation(
    private val scopeInitBlock: SwitchLambda,
    private val repository: AdsRepository
) {
    suspend operator fun invoke(scope: ProducerScope<Result<List<AdvertismentEntity>>>) {
        // Runs before the listener is registered, so its effect on the scope comes before any
        // value can be sent.
        scopeInitBlock.invoke(scope)
        val reference = repository.database.getReference("settings/ads/section_detail")
        val listener = SectionDetailAdsListener(scope)
        reference.addValueEventListener(listener)
        // Suspends until the channel is closed
        scope.awaitClose(ActionInvoker(7, reference, listener))
    }

    class SectionDetailAdsListener(private val scope: ProducerScope<Result<List<AdvertismentEntity>>>) : ValueEventListener {
        override fun onCancelled(databaseError: DatabaseError) {
            if (!scope.isClosedForSend) {
                scope.trySend(Result.Error(ErrorEntity.Unknown))
            }
        }

        override fun onDataChange(snapshot: DataSnapshot) {
            // getValue returns null when the node holds no value, and that null is sent below as
            // Result.Error(BodyNull) rather than Success.
            val entity: List<AdvertismentEntity>? = snapshot.getValue(object : GenericTypeIndicator<List<AdvertismentEntity>>() {})
            if (!scope.isClosedForSend) {
                scope.trySend(entity?.let { Result.Success(it) } ?: Result.Error(ErrorEntity.BodyNull))
            }
        }
    }
}
