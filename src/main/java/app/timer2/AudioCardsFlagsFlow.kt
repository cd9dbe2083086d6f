/*
 * Streams the integer stored at cron_update/home/audiocards into a producer channel as Result
 * values. invoke first runs beforeUpdate with the scope, then attaches a value listener and
 * suspends until the channel closes, when the listener is detached.
 */
package app.timer2

import app.callbacks2.SwitchLambda
import app.result.Result
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class AudioCardsFlagsFlow(
    private val beforeUpdate: SwitchLambda,
    private val repository: TimerUpdateRepository
) {

    suspend operator fun invoke(scope: ProducerScope<Result<Int>>) {
        beforeUpdate.invoke(scope)

        val ref = repository.database.getReference("cron_update/home/audiocards")
        val listener = AudioCardsFlagsCallback(scope)
        ref.addValueEventListener(listener)

        // Stop listening once the flow is closed
        scope.awaitClose {
            ref.removeEventListener(listener)
        }
    }

    class AudioCardsFlagsCallback(private val scope: ProducerScope<Result<Int>>) : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            // javaObjectType requests a nullable Integer, so a missing node becomes BodyNull
            // instead of Success.
            val data: Result<Int> = snapshot.getValue(Int::class.javaObjectType)?.let { value ->
                Result.Success(value)
            } ?: Result.Error(ErrorEntity.BodyNull)
            // trySend never suspends, which suits this callback; the closed check skips sends
            // after collection ends.
            if (!scope.isClosedForSend) scope.trySend(data)
        }

        override fun onCancelled(databaseError: DatabaseError) {
            // The DatabaseError details are dropped, so collectors only see Unknown.
            Result.Error(ErrorEntity.Unknown).let { error ->
                if (!scope.isClosedForSend) scope.trySend(error)
            }
        }
    }
}
