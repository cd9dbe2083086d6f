/*
 * Mirrors the audio-cards flag stream for the integer at cron_update/home/live, sending each
 * database change into the producer scope as a Result. beforeUpdate runs on the scope before the
 * listener is registered, and the listener stays attached until awaitClose resumes.
 */
package app.timer2

import ads.SwitchFunction
import app.result.Result
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class LiveFlagsFlow(
    private val beforeUpdate: SwitchFunction,
    private val repository: TimerUpdateRepository
) {

    suspend operator fun invoke(scope: ProducerScope<Result<Int>>) {
        beforeUpdate.invoke(scope)

        val ref = repository.database.getReference("cron_update/home/live")
        val listener = LiveFlagsCallback(scope)
        ref.addValueEventListener(listener)

        // Stop listening once the flow is closed
        scope.awaitClose {
            ref.removeEventListener(listener)
        }
    }

    class LiveFlagsCallback(private val scope: ProducerScope<Result<Int>>) : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            // Reading as a boxed Integer lets an absent value map to BodyNull rather than failing
            // as a primitive.
            val data: Result<Int> = snapshot.getValue(Int::class.javaObjectType)?.let { value ->
                Result.Success(value)
            } ?: Result.Error(ErrorEntity.BodyNull)
            // Sending without suspension from the listener; once the channel is closed, updates
            // are silently discarded.
            if (!scope.isClosedForSend) scope.trySend(data)
        }

        override fun onCancelled(databaseError: DatabaseError) {
            // Cancellation reaches collectors only as a generic Unknown error.
            Result.Error(ErrorEntity.Unknown).let { error ->
                if (!scope.isClosedForSend) scope.trySend(error)
            }
        }
    }
}
